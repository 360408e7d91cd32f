/*
 * Runs one long-lived continuous Azure dictation session, fed audio chunk by chunk through a
 * lazily created singleton. translate stores the caller's callback, builds the recognizer and push
 * stream on the first call or a language change, then writes the chunk. refreshToken must already
 * have supplied a token and region, or setup is skipped. SttEventHandler routes recognizing,
 * recognized and canceled events back here, and they update one shared response and pass it to the
 * callback. A timer requests a new token every three minutes, and another stops the session after
 * about 120 seconds without audio. stop tears everything down and notifies lifecycle listeners.
 */
package com.draretra.lib.lua.azure.msstt;

import com.draretra.lib.lua.azure.AzureSpeechConfig;
import android.text.TextUtils;

import com.draretra.lib.lua.entity.TransAzureConfig;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.CancellationErrorCode;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class MicroSoftSttManager implements STTEngine {
    protected static final String TAG = MicroSoftSttManager.class.getSimpleName();
    /**
     * Countdown in seconds for the sleep timer; write resets it to SLEEP_INTERVAL_TIME on each
     * non-empty chunk, and the timer decrements it once per second.
     */
    private static int CURRENT_SLEEP_INTERVAL_TIME = 120;
    /**
     * sleep如果持续120秒都没有接收到音频数据，则停止识别
     */
    private final static int SLEEP_INTERVAL_TIME = 120;

    private static MicroSoftSttManager instance;

    private STTCallBack callBack;
    private PushAudioInputStream pushAudioInputStream;
    private SpeechRecognizer speechRecognizer;

    private TransAzureConfig mAzureConfig;
    private String srcLanguage;
    /**
     * Id of the utterance in progress. The first recognizing event creates it and the end of the
     * utterance clears it, so the recognizing and recognized events of one utterance share it.
     */
    private volatile String uuid;
    private byte[] transData;

    /**
     * The HashSet ignores a repeated registration of the same listener.
     */
    private Set<STTLifeCycleCallback> lifeCycleCallbacks = new HashSet<>();

    private TimerTask task,stopTask;
    private Timer tokenTimer,sleepTimer;
    /**
     * One instance is reused for every event, so each callback receives the same object, whose
     * fields the next event overwrites.
     */
    private final TranslateResponse response = new TranslateResponse();
    /**
     * True from translate's setup until stop; it gates the lifecycle callbacks and hasToken.
     */
    private boolean hasInited = false;

    // Entry points used by the event handler classes
    public static void onRecognized(MicroSoftSttManager manager, Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        manager.onRecognized(o, speechRecognitionEventArgs);
    }

    public static void onRecognizing(MicroSoftSttManager manager, Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        manager.onRecognizing(o, speechRecognitionEventArgs);
    }

    public static void onCanceled(MicroSoftSttManager manager, Object o, SpeechRecognitionCanceledEventArgs speechRecognitionCanceledEventArgs) {
        manager.onCanceled(o, speechRecognitionCanceledEventArgs);
    }

    public static MicroSoftSttManager getInstance() {
        if (instance == null) {
            instance = new MicroSoftSttManager();
        }
        return instance;
    }

    /**
     * A final result closes the current utterance. Clearing uuid makes the next recognizing event
     * start a new id, and partEnd true marks the end. callBack is notified for every reason,
     * including NoMatch, which carries no text; an event after stop() cleared callBack is dropped.
     */
    private void onRecognized (Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        STTCallBack callBack = this.callBack;
        if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.RecognizedSpeech) {
            String text = speechRecognitionEventArgs.getResult().getText();
            Logger.INSTANCE.d(TAG, "recognized Final result received: text = " + text + "  resultId = " + uuid);
            response.setResultId(uuid);
            response.setResult(text);
            response.setErrorMessage(null);
            // partEnd is set true only when an id was open; a recognized result with no preceding
            // recognizing event keeps whatever partEnd the response last had.
            if (uuid != null) {
                uuid = null;
                response.setPartEnd(true);
            }
        } else if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.NoMatch) {
            response.setResultId(uuid);
            response.setResult(null);
            if (uuid != null)
                uuid = null;
            response.setErrorMessage("Speech could not be recognized. no match ");
        }
        if (callBack != null)
            callBack.onComplete(response);
    }

    /**
     * Interim hypotheses reuse the open uuid, so repeated updates for one utterance share one
     * result id with partEnd false. On NoMatch only the error message changes, and the previous
     * text and id are sent again.
     */
    private void onRecognizing (Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        STTCallBack callBack = this.callBack;
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }

        if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.NoMatch) {
            Logger.INSTANCE.d(TAG, "Final result received: NOMATCH: Speech could not be recognized.");
            response.setErrorMessage("Speech could not be recognizing. no match ");

        } else if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.RecognizingSpeech) {
            String text = speechRecognitionEventArgs.getResult().getText();
            Logger.INSTANCE.d(TAG, "recognizing Final result received: " + text + "  uuid = " + uuid);
            response.setResultId(uuid);
            response.setResult(text);
            response.setPartEnd(false);
            response.setErrorMessage(null);
        }

        if (callBack != null)
            callBack.onComplete(response);
    }

    /**
     * Only a cancellation carrying an error code ends the session; a NoError cancellation is only
     * logged.
     */
    private void onCanceled (Object o, SpeechRecognitionCanceledEventArgs speechRecognitionCanceledEventArgs){
        // result canceled
        Logger.INSTANCE.w(TAG, "you have canceled recognize by code : " + speechRecognitionCanceledEventArgs.getErrorCode() + ", details: " + speechRecognitionCanceledEventArgs.getErrorDetails());
        if (speechRecognitionCanceledEventArgs.getErrorCode() != CancellationErrorCode.NoError) {
            stop();
        }
    }

    /**
     * True when no language is set yet or when a non-empty, different one is given; an empty
     * argument against an existing language counts as no change. Example: with srcLanguage en-US,
     * zh-CN gives true and an empty string gives false.
     */
    private boolean languageChanged(String language) {
        if (TextUtils.isEmpty(srcLanguage))
            return true;
        if (!TextUtils.isEmpty(language) && !language.equals(srcLanguage))
            return true;
        return false;
    }

    /**
     * 启动定时器，负责定时检查token刷新
     */
    private void scheduleRefreshToken() {
        if (tokenTimer == null)
            tokenTimer = new Timer();
        // A language switch schedules again: the previous task ends first.
        if (task != null)
            task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                // 回调 更新token
                if (callBack != null)
                    callBack.onRenewToken();
            }
        };
        // Runs at once and then every 180000 ms (3 × 1000 × 60), invoking onRenewToken on whatever
        // callback is current at that tick.
        tokenTimer.scheduleAtFixedRate(task, 0, 3 * 1000 * 60);
    }

    /**
     * 启动定时器，负责sleep的判断，如果持续2分钟都没有接收到音频数据，则停止识别
     */
    private void startSleepTimer() {
        // Restarting the timer also restores the full 120-second budget.
        CURRENT_SLEEP_INTERVAL_TIME = SLEEP_INTERVAL_TIME;

        if (sleepTimer != null)
            sleepTimer.cancel();

        sleepTimer = new Timer();

        stopTask = new TimerTask() {
            @Override
            public void run() {
                Logger.INSTANCE.d(TAG, "timer task " + CURRENT_SLEEP_INTERVAL_TIME);
                // At one tick per second from a start of 120, the counter reaches zero after about
                // 120 silent seconds, and the next tick calls stop, which cancels this timer.
                if (CURRENT_SLEEP_INTERVAL_TIME > 0)
                    CURRENT_SLEEP_INTERVAL_TIME--;
                else {
                    // to stop recognition
                    Logger.INSTANCE.i(TAG, "stop in timer task");
                    stop();
                }
            }
        };
        sleepTimer.scheduleAtFixedRate(stopTask, 0, 1000);
    }

    /**
     * Null or empty chunks are skipped and do not reset the sleep countdown; a write failure is
     * logged, not thrown.
     */
    private void write(byte[] data) {
        try {
            if (data != null && data.length > 0) {
                pushAudioInputStream.write(data);
                CURRENT_SLEEP_INTERVAL_TIME = SLEEP_INTERVAL_TIME;
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(TAG, "write data occurred error: " + e.getMessage());
        }
    }

    public boolean hasToken() {
        return hasInited && mAzureConfig != null;
    }

    /**
     * 刷新 TOKEN
     */
    public void refreshToken(String token, String region) {
        Logger.INSTANCE.i(TAG, "refreshToken() hasToken = " + !TextUtils.isEmpty(token) + "  region = " + region);

        // A call missing either value keeps the previous configuration.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(region))
            return;

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(region)) {
            if (mAzureConfig == null)
                mAzureConfig = new TransAzureConfig();
            mAzureConfig.setToken(token);
            mAzureConfig.setRegion(region);
        }

        // 设置新的 token
        if (speechRecognizer != null)
            speechRecognizer.setAuthorizationToken(token);
    }

    @Override
    public void registerSttLifeCycleCallback(STTLifeCycleCallback callback) {
        lifeCycleCallbacks.add(callback);
    }

    /**
     * Each resource is released only if present and then nulled, so a second call finds nothing to
     * release. Lifecycle listeners hear onSTTStop only when a session was running. Clearing
     * mAzureConfig means refreshToken must run again before the next translate can set up.
     */
    @Override
    public void stop() {
        if (hasInited) {
            Logger.INSTANCE.i(TAG, "stop() subtitle...");
        }
        try {
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (stopTask != null) {
                stopTask.cancel();
                stopTask = null;
            }
            if (tokenTimer != null) {
                tokenTimer.cancel();
                tokenTimer = null;
            }
            if (sleepTimer != null) {
                sleepTimer.cancel();
                sleepTimer = null;
            }
            if (pushAudioInputStream != null)
                pushAudioInputStream.close();

            if (speechRecognizer != null) {
                // Stopping is not awaited here, unlike in translate, so the call returns before
                // the recognizer has finished.
                speechRecognizer.stopContinuousRecognitionAsync();
                speechRecognizer = null;
            }

            if (hasInited) {
                for (STTLifeCycleCallback callback : lifeCycleCallbacks) {
                    callback.onSTTStop();
                }
            }

            callBack = null;
            mAzureConfig = null;
            hasInited = false;
            uuid = null;
        } catch (Exception e) {
            Logger.INSTANCE.e(TAG, "stopContinuousRecognitionAsync occurred error: " + e.getMessage());
        }
    }

    /**
     * Each call replaces the callback even when no setup happens. Setup needs a non-empty language
     * and either no running session or a new language. With a valid config it checks again under
     * the lock, so concurrent first calls build one recognizer. The chunk is written in every
     * case.
     */
    @Override
    public void translate(String language, byte[] data, STTCallBack callBack) {

        this.callBack = callBack;
        boolean validLang = !TextUtils.isEmpty(language);
        boolean languageChanged = languageChanged(language);

        Logger.INSTANCE.i(TAG, "validLang:" + validLang + " unInit:" + !hasInited + " languageChanged:" + languageChanged);

        if (validLang && (!hasInited || languageChanged)) {
            // 初始化配置
            Logger.INSTANCE.i(TAG, "begin init...");
            if(null == mAzureConfig || TextUtils.isEmpty(mAzureConfig.getToken()) || TextUtils.isEmpty(mAzureConfig.getRegion())){
                Logger.INSTANCE.e(TAG, "MSSTTManager init error: azure config is null !!!");
                return;
            }

            synchronized (this) {
                // 二次判断 防止多线程重复初始化
                if (!TextUtils.isEmpty(language) && (!hasInited || languageChanged(language))) {
                    response.setType(5);
                    srcLanguage = language;
                    transData = data;
                    // A language switch ends the running session's audio and recognizer first.
                    if (speechRecognizer != null) {
                        pushAudioInputStream.close();
                        try {
                            speechRecognizer.stopContinuousRecognitionAsync().get();
                        } catch (ExecutionException | InterruptedException e) {
                            e.printStackTrace();
                        }
                        speechRecognizer.close();
                    }
                    //创建音频流格式
                    AudioStreamFormat wave_pcm_format = AudioStreamFormat.getWaveFormatPCM(16000, (short) 16, (short) 1);//采样率,比特率,声道;
                    pushAudioInputStream = PushAudioInputStream.create(wave_pcm_format);
                    AudioConfig audioInput = AudioConfig.fromStreamInput(pushAudioInputStream);
                    SpeechConfig speechConfig = AzureSpeechConfig.fromAuthorizationToken(mAzureConfig.getToken(), mAzureConfig.getRegion());
                    speechConfig.setSpeechRecognitionLanguage(language);
                    speechConfig.enableDictation();
                    speechRecognizer = new SpeechRecognizer(speechConfig, audioInput);
                    Logger.INSTANCE.d(TAG, "add event listener ...");
                    speechRecognizer.recognized.addEventListener(new SttEventHandler(MicroSoftSttManager.this,0));
                    speechRecognizer.recognizing.addEventListener(new SttEventHandler(MicroSoftSttManager.this,1));
                    speechRecognizer.canceled.addEventListener(new SttEventHandler(MicroSoftSttManager.this,2));

                    Logger.INSTANCE.d(TAG, "startContinuousRecognitionAsync ...");
                    try {
                        // A failed start is only printed; setup still marks the session as
                        // initialised and starts both timers.
                        speechRecognizer.startContinuousRecognitionAsync().get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Listeners hear onSTTStart once per session, not on a language switch.
                    if (!hasInited) {
                        for (STTLifeCycleCallback lifeCycleCallback : lifeCycleCallbacks) {
                            lifeCycleCallback.onSTTStart();
                        }
                    }
                    startSleepTimer();
                    hasInited = true;
                    scheduleRefreshToken();
                }
            }
        }
        write(data);
    }

    @Override
    public void unRegisterSttLifeCycleCallback(STTLifeCycleCallback callback) {
        lifeCycleCallbacks.remove(callback);
    }
}
