package com.draretra.lib.lua.azure.msstt;

import com.draretra.lib.lua.azure.AzureSpeechConfig;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.draretra.flutter.ht_translation.SttEventDispatcher;
import com.draretra.lib.lua.azure.assessment.SessionEventDispatcher;
import com.draretra.lib.lua.entity.AssessmentResult;
import com.draretra.lib.lua.entity.TransAzureConfig;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.CancellationDetails;
import com.microsoft.cognitiveservices.speech.NoMatchDetails;
import com.microsoft.cognitiveservices.speech.OutputFormat;
import com.microsoft.cognitiveservices.speech.ProfanityOption;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MicroSoft4PronAssess 发音评估类
 * 
 * 主要特点：
 * 1. 使用 PushAudioInputStream 实现流式音频处理
 * 2. 采用 Azure 认证令牌的方式进行身份验证
 * 3. 使用 assessReference 作为发音评估的参考文本
 * 
 * 使用流程：
 * 1. 调用 startPron() 启动发音评估并设置参考文本
 * 2. 通过 assess(InputStream) 传入音频数据流
 * 3. 会话结束时停止识别器并调用 release() 释放资源
 */
public class MicroSoft4PronAssess {
    private static final String TAG = "MicroSoft4PronAssess"; // 日志标签
    
    // 语音识别相关
    private SpeechRecognizer recognizer;           // 语音识别器实例
    private AudioConfig audioInput;                // 音频输入配置
    
    // 音频流处理
    private PushAudioInputStream pushStream;       // 推送音频流，用于向语音识别器提供音频数据

    // 语音配置和状态
    private SpeechConfig speechConfig;             // 语音服务配置
    /**
     * Set by the first doCallback call of a startPron run and cleared when the next run starts.
     */
    private final AtomicBoolean hasCallback = new AtomicBoolean(false);  // 回调状态标志



    /**
     * 静态处理方法 - 会话停止事件处理
     * @param instance MicroSoft4PronAssess 实例
     * @param sender 事件发送者
     * @param e 会话事件参数
     */
    public static void  handleSessionStopped(MicroSoft4PronAssess instance, Object sender, SessionEventArgs e) {
        instance.onSessionStopped(sender, e);
    }


    /**
     * 静态处理方法 - 语音识别事件处理
     * @param instance MicroSoft4PronAssess 实例
     * @param to 目标语言
     * @param callBack 回调接口
     * @param sender 事件发送者
     * @param e 语音识别事件参数
     */
    public static void handleRecognized(MicroSoft4PronAssess instance, String to, STTCallBack callBack, Object sender, SpeechRecognitionEventArgs e) {

        instance.onRecognized(to, callBack, sender, e);
    }

    /**
     * 静态处理方法 - 会话开始事件处理
     * @param sender 事件发送者
     * @param e 会话事件参数
     */
    public static void handleSessionStarted(Object sender, SessionEventArgs e) {

        onSessionStarted(sender, e);
    }

    /**
     * 静态处理方法 - 语音识别取消事件处理
     * @param instance MicroSoft4PronAssess 实例
     * @param to 目标语言
     * @param startTime 开始时间戳
     * @param callBack 回调接口
     * @param sender 事件发送者
     * @param e 语音识别取消事件参数，包含取消原因等信息
     */
    public static void handleCanceled(MicroSoft4PronAssess instance, String to, long startTime, STTCallBack callBack, Object sender, SpeechRecognitionCanceledEventArgs e) {

        instance.onCanceled(to, startTime, callBack, sender, e);
    }

    /**
     * 处理回调
     * 
     * @param callBack 回调接口实例
     * @param response 翻译响应对象，包含评估结果或错误信息
     * 
     * 通过 AtomicBoolean 只让首次调用继续处理
     */
    private void doCallback(STTCallBack callBack, TranslateResponse response) {
        // getAndSet checks and marks in one atomic step, so recognized and canceled events
        // arriving on SDK threads cannot both pass.
        if (hasCallback.getAndSet(true)) {
            return;  // 已处理过，直接返回
        }
        callBack.onComplete(response);
    }
    
    /**
     * 语音识别事件处理方法
     * 
     * @param to 目标语言代码
     * @param callBack 回调接口实例
     * @param sender 事件发送者
     * @param e 语音识别事件参数，包含识别结果
     * 
     * 该方法处理语音识别的不同状态：
     * - RecognizedSpeech: 识别成功，提取发音评估结果
     * - NoMatch: 无匹配，记录无匹配详情
     * - 其他状态: 记录错误信息
     */
    private void onRecognized(String to, STTCallBack callBack, Object sender, SpeechRecognitionEventArgs e) {
        // 输出识别结果状态
        Logger.INSTANCE.i(TAG, "assess: " + e.getResult().getReason().toString());
        // The raw service JSON is both parsed into AssessmentResult and passed on verbatim as the
        // assessment string.
        String assessResultJson = e.getResult().getProperties().getProperty(PropertyId.SpeechServiceResponse_JsonResult);
        if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
            // 识别成功
            Logger.INSTANCE.d(TAG, "RECOGNIZED: Text=" + e.getResult().getText());

            PronunciationAssessmentResult pronunciationResult = PronunciationAssessmentResult.fromResult(e.getResult());
            Logger.INSTANCE.d(TAG, String.format("    Accuracy score: %f, Pronunciation score: %f, Completeness score : %f, FluencyScore: %f",
                    pronunciationResult.getAccuracyScore(), pronunciationResult.getPronunciationScore(),
                    pronunciationResult.getCompletenessScore(), pronunciationResult.getFluencyScore()));

            Logger.INSTANCE.d(TAG, "resultJson: " + assessResultJson);

            Gson gson = new GsonBuilder().create();
            AssessmentResult assessmentResult = gson.fromJson(assessResultJson, new TypeToken<AssessmentResult>() {
            }.getType());

            TranslateResponse response = new TranslateResponse();
            // Type 6 marks every response built by this class, whether success or error.
            response.setType(6);       // 类型标识
            response.setTargetLang(to);

            // If all four scores are exactly 0, the result is code 5 with no assessment, time or
            // JSON. Otherwise duration in 100 ns ticks is divided by 10,000,000, e.g. 25,000,000
            // ticks gives 2.5 s.
            if (pronunciationResult.getAccuracyScore() == 0 && pronunciationResult.getPronunciationScore() == 0 && pronunciationResult.getCompletenessScore() == 0 && pronunciationResult.getFluencyScore() == 0) {
                // 所有评分都为0
                response.setCode(5);
            } else {
                // 评估成功，设置评估结果
                response.setAssessmentTime(e.getResult().getDuration().doubleValue() / 10000000d);  // 音频时长（秒）
                response.setAssessment(assessmentResult);      // 设置评估详情
                response.setAssessmentStr(assessResultJson);   // 设置评估结果字符串
            }

            // 执行回调
            doCallback(callBack, response);
        } else if (e.getResult().getReason() == ResultReason.NoMatch) {
            // 无匹配情况
            NoMatchDetails details = NoMatchDetails.fromResult(e.getResult());

            Logger.INSTANCE.d(TAG, "assess: " + details);

            TranslateResponse response = new TranslateResponse();
            // The code is the numeric value of the SDK's NoMatchReason, not a constant defined
            // here.
            response.setCode(details.getReason().getValue());  // 设置无匹配原因代码
            response.setType(6);  // 类型标识
            response.setTargetLang(to);
            response.setErrorMessage("NoMatch." + details.getReason());  // 设置无匹配详情

            // 执行回调
            doCallback(callBack, response);
        } else {
            // 其他情况
            TranslateResponse response = new TranslateResponse();
            // -1 is also what startPron reports for missing Azure configuration.
            response.setCode(-1);  // 通用错误代码
            response.setType(6);   // 类型标识
            response.setTargetLang(to);
            response.setErrorMessage(e.getResult().getReason().toString());  // 设置错误详情

            // 执行回调
            doCallback(callBack, response);
        }
    }

    /**
     * 语音识别取消事件处理方法
     * 
     * @param to 目标语言代码
     * @param startTime 开始时间戳，用于计算处理耗时
     * @param callBack 回调接口实例
     * @param sender 事件发送者
     * @param e 语音识别取消事件参数，包含取消原因和错误详情
     */
    private void onCanceled(String to, long startTime, STTCallBack callBack, Object sender, SpeechRecognitionCanceledEventArgs e) {
        // 记录取消原因
        Logger.INSTANCE.w(TAG, "CANCELED: Reason=" + e.getReason() + "," + e.getErrorDetails());
        CancellationDetails details = CancellationDetails.fromResult(e.getResult());
        
        // 构建错误响应对象
        TranslateResponse response = new TranslateResponse();
        // The code is the numeric value of the SDK's CancellationReason.
        response.setCode(details.getReason().getValue());  // 设置取消原因代码
        response.setType(6);  // 类型标识
        response.setTargetLang(to);
        response.setErrorMessage("cancel" + details.getErrorDetails());  // 设置取消详情
        // Elapsed wall-clock time since listener setup in startPron, not audio length, e.g. 3,500
        // ms gives 3.5 s.
        response.setAssessmentTime((System.currentTimeMillis() - startTime) / 1000d);  // 计算处理耗时

        // 执行回调
        doCallback(callBack, response);
    }
    /**
     * 会话开始事件处理方法
     * 
     * @param sender 事件发送者
     * @param e 会话事件参数
     * 
     * 该方法在语音识别会话开始时被调用，用于记录会话开始状态
     */
    private static void onSessionStarted(Object sender, SessionEventArgs e) {
        Logger.INSTANCE.d(TAG, "\n    Session started event.");
    }

    /**
     * 会话停止事件处理方法
     * 
     * @param sender 事件发送者
     * @param e 会话事件参数
     * 
     * 该方法在语音识别会话结束时被调用，执行以下操作：
     * 1. 停止语音识别器
     * 2. 释放相关资源
     */
    private synchronized void onSessionStopped(Object sender, SessionEventArgs e) {
        Logger.INSTANCE.d(TAG, "\n    Session stopped event.");
        // A session that a later startPron replaced can stop after the fields hold the new
        // session's objects; those are not its to stop or close. Both methods hold the instance's
        // lock, so the fields do not change while this runs.
        if (sender != recognizer) {
            return;
        }
        // The recognizer is dropped before the configs it was built from are closed. The push
        // stream is left to stop().
        stopRecognizer();  // 停止语音识别器
        release();         // 释放资源
    }

    /**
     * 音频数据评估方法
     * 
     * @param inputStream 音频数据输入流
     * 
     * 该方法将音频数据写入推送流，实现流式音频处理
     * 使用 4096 字节的缓冲区进行数据传输
     */
    public void assess(InputStream inputStream) {
        // Before startPron or after stop() nothing is written, and the caller's stream is left
        // open.
        if (pushStream == null) {
            return;  // 如果推送流未初始化，直接返回
        }

        try {
            byte[] buffer = new byte[1024 * 4];  // 创建 4KB 缓冲区
            int len = 0;
            
            // 循环读取音频数据并写入推送流
            while ((len = inputStream.read(buffer)) != -1) {
                // A short read is copied to len bytes so stale bytes from an earlier, longer read
                // are not sent.
                if (len == 1024 * 4) {
                    // 缓冲区已满，直接写入
                    pushStream.write(buffer);
                } else {
                    // 缓冲区未满，写入实际读取的数据
                    pushStream.write(Arrays.copyOfRange(buffer, 0, len));
                }
            }
            inputStream.close();  // 关闭输入流
            return;
        } catch (Exception e) {
            // Read or write failures are only logged, and the caller gets no signal.
            Logger.INSTANCE.e(TAG, "assess error: " + e.getMessage());
        }
    }

    /**
     * 释放语音配置和音频配置资源
     */
    public void release() {
        // Each field is nulled after closing, so calling release twice is harmless. The recognizer
        // and push stream are not closed here.
        if (speechConfig != null) {
            speechConfig.close();      // 释放语音配置
            speechConfig = null;
        }
        if (audioInput != null) {
            audioInput.close();        // 释放音频配置
            audioInput = null;
        }
    }

    /**
     * 启动发音评估
     * 
     * @param assessReference 发音评估的参考文本
     * @param to 目标评估语言
     * @param callBack 回调接口
     * 
     * 该方法主要执行以下操作：
     * 1. 获取 Azure 认证令牌和区域信息
     * 2. 配置语音服务参数
     * 3. 初始化音频流和识别器
     * 4. 设置事件监听器
     * 5. 配置发音评估参数并启动评估
     */
    public synchronized void startPron(String assessReference, String to, STTCallBack callBack) {
        hasCallback.set(false);
        // 获取 Azure 认证令牌和区域信息
        TransAzureConfig transAzureConfig = callBack.onRenewToken();
        // On missing values, the existing stream and recognizer are left untouched.
        if (transAzureConfig == null || TextUtils.isEmpty(transAzureConfig.getToken()) || TextUtils.isEmpty(transAzureConfig.getRegion())) {
            Logger.INSTANCE.e(TAG, "assess init error: azure config is null !!!");
            // 构建错误响应
            TranslateResponse response = new TranslateResponse();
            response.setCode(-1);
            response.setType(6);
            response.setTargetLang(to);
            response.setErrorMessage("init azure failed token is null || region is null");
            doCallback(callBack, response);
            return;
        }

        // 关闭之前的推送流
        stop();
        
        // 配置 Azure 语音服务
        speechConfig = AzureSpeechConfig.fromAuthorizationToken(transAzureConfig.getToken(), transAzureConfig.getRegion());
        // Both timeouts are milliseconds passed as strings, so 15000 means 15 s.
        speechConfig.setProperty(PropertyId.SpeechServiceConnection_EndSilenceTimeoutMs, "15000");    // 结束静音超时：15秒
        speechConfig.setProperty(PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs, "15000"); // 初始静音超时：15秒
        speechConfig.setSpeechRecognitionLanguage(to);                    // 设置识别语言
        speechConfig.requestWordLevelTimestamps();                        // 启用词级时间戳
        speechConfig.setOutputFormat(OutputFormat.Detailed);              // 设置详细输出格式
        speechConfig.setProfanity(ProfanityOption.Raw);                   // 禁用粗口过滤，返回原始结果

        // 初始化音频输入流
        pushStream = PushAudioInputStream.create(AudioStreamFormat.getWaveFormatPCM(16000L, (short) 16, (short) 1));
        // Audio from assess must be 16 kHz, 16-bit, mono PCM, which is 32,000 bytes per second, so
        // one 4 KB write holds about 128 ms.
        audioInput = AudioConfig.fromStreamInput(pushStream);
        recognizer = new SpeechRecognizer(speechConfig, audioInput);

        // Captured after setup and passed to the cancel handler to compute elapsed time.
        long startTime = System.currentTimeMillis();

        // 添加事件监听器
        recognizer.recognized.addEventListener(new RecognizedEventHandler(this, to, callBack, 0));
        recognizer.canceled.addEventListener(new CanceledEventHandler(this,to,startTime,callBack,0));
        recognizer.sessionStarted.addEventListener(new SttEventDispatcher(4));
        // Kind 2 routes session stop back to handleSessionStopped on this instance, which stops
        // the recognizer and releases configs.
        recognizer.sessionStopped.addEventListener(new SessionEventDispatcher(this,2));
        
        // 构建发音评估配置
        JSONObject pronunciationConfigJson = new JSONObject();
        try {
            pronunciationConfigJson.put("ReferenceText", assessReference);           // 设置参考文本
            pronunciationConfigJson.put("GradingSystem", "HundredMark");             // 设置评分系统：百分制
            pronunciationConfigJson.put("Dimension", "Comprehensive");                // 设置评估维度：综合
            pronunciationConfigJson.put("EnableMiscue", true);                       // 启用漏读/多读检测
            
            // 根据语言设置额外参数
            if (to.equalsIgnoreCase("en-US")) {
                pronunciationConfigJson.put("PhonemeAlphabet", "IPA");               // 英语使用 IPA 音素字母表
            } else if (to.equalsIgnoreCase("ja-JP")) {
                pronunciationConfigJson.put("ScenarioId", "6cb4c1a9-2e5b-42b2-83c2-9013b1074041");  // 日语设置场景 ID
            }
        } catch (JSONException e) {
            // The config is still built from whatever keys were set before the failure.
            e.printStackTrace();
        }
        
        // 应用发音评估配置
        PronunciationAssessmentConfig pronunciationConfig = PronunciationAssessmentConfig.fromJson(pronunciationConfigJson.toString());
        // Prosody must be enabled before applyTo, and applyTo must run before recognition starts.
        pronunciationConfig.enableProsodyAssessment();  // 启用韵律评估
        pronunciationConfig.applyTo(recognizer);        // 将配置应用到识别器
        Logger.INSTANCE.d(TAG, "pronunciationConfig: " + pronunciationConfig.toJson());

        // The returned future is not awaited. Results arrive only through the listeners added
        // above.
        try {
            // 启动异步语音识别
            recognizer.recognizeOnceAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 停止发音评估
     * 
     * 该方法关闭推送音频流，停止音频数据的写入
     */
    public void stop() {
        // Closing the push stream ends the audio input. Later assess calls then return early.
        if (pushStream != null) {
            pushStream.close();    // 关闭推送音频流
            pushStream = null;
        }
    }

    /**
     * 停止语音识别器
     * 
     * 该方法停止连续识别并清空识别器引用
     */
    public void stopRecognizer() {
        if (recognizer != null) {
            try {
                recognizer.stopContinuousRecognitionAsync();  // 停止连续识别
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even if stopping throws, and the recognizer is not closed
            // here.
            recognizer = null;
        }
    }
}
