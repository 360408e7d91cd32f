/*
 * Converts one complete audio stream into text through a single blocking Azure recognition
 * session. stsToken must first load the token and region, and setParam supplies the channel count
 * and sample rate of the 16-bit PCM input; request then pushes the whole stream into a recognizer
 * and waits on a latch. The recognized and canceled events reach this class through
 * RecognizedEventHandler and SpeechEventDispatcher; they append text to one response and release
 * the latch, and request returns that response.
 */
package com.draretra.lib.lua.azure.msstt;

import com.draretra.lib.lua.azure.AzureSpeechConfig;
import android.text.TextUtils;

import com.draretra.flutter.ht_translation.SpeechEventDispatcher;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.lib.lua.speech.ISTask;
import com.draretra.lib.lua.speech.IStsCallback;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

import okio.Okio;

public class MicroSoftSpeechTask extends ISTask{

    private static final String TAG = "MicroSoftSpeechTask";
    /**
     * Filled by stsToken; speechToText refuses to run if either is empty.
     */
    private String token,region;
    /**
     * Filled by setParam and zero until then; they shape the PCM stream format.
     */
    private int channel,sampleRate;

    /**
     * Recreated for each speechToText call; onCanceled, or a non-speech result in onRecognized,
     * releases it so speechToText can return.
     */
    private CountDownLatch downLatch;

    public MicroSoftSpeechTask(String language, InputStream stream) {
        super(language, stream);
    }

    // Entry points used by the event handler classes
    public static void onRecognized(MicroSoftSpeechTask task, String uuid, TranslateResponse response, Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        task.onRecognized(uuid, response, o, speechRecognitionEventArgs);
    }

    public static void onCanceled(MicroSoftSpeechTask task, TranslateResponse response, Object o, SpeechRecognitionCanceledEventArgs speechRecognitionCanceledEventArgs) {
        task.onCanceled(response, o, speechRecognitionCanceledEventArgs);
    }

    @Override
    public TranslateResponse request() {
        return speechToText();
    }

    @Override
    public void setFile(File file) {

    }

    @Override
    public void setParam(int numChannels,int sampleRate) {
        channel = numChannels;
        this.sampleRate = sampleRate;
    }

    /**
     * Returns null for an empty language. Otherwise it returns a response with one of these codes:
     * -4 for missing credentials or a library load failure, or -3 for a failed or interrupted
     * wait. Type 5 is set in every case except missing credentials.
     */
    public TranslateResponse speechToText() {
        if (!TextUtils.isEmpty(language)) {
            Logger.INSTANCE.i(TAG, "speechToText begin init..." + language+ "  channel:"+channel +"  sampleRate:" + sampleRate);
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(region)) {
                Logger.INSTANCE.e(TAG, "speechToText MSSTTManager init error: azure config is null !!!");
                TranslateResponse response = new TranslateResponse();
                response.setCode(-4);
                response.setErrorMessage("token or region can not be null");
                return response;
            }
            // One id per call, set on the response by each recognized segment.
            final String uuid = UUID.randomUUID().toString();
            final TranslateResponse response = new TranslateResponse();
            response.setType(5);
            try {
                //创建音频流格式
                AudioStreamFormat wave_pcm_format = AudioStreamFormat.getWaveFormatPCM(sampleRate, (short) 16, (short) channel);//采样率,比特率,声道;
                PushAudioInputStream pushAudioInputStream = PushAudioInputStream.create(wave_pcm_format);
                try {
                    // The whole stream is read into memory and pushed before recognition starts; a
                    // read failure is only logged, leaving recognition an empty or partial stream.
                    pushAudioInputStream.write(Okio.buffer(Okio.source(voiceStream)).readByteArray());
                } catch (Exception e) {
                    Logger.INSTANCE.e(TAG, "write data occurred error: " + e.getMessage());
                }
                AudioConfig audioInput = AudioConfig.fromStreamInput(pushAudioInputStream);
                SpeechConfig speechConfig = AzureSpeechConfig.fromAuthorizationToken(token, region);
                speechConfig.setSpeechRecognitionLanguage(language);
                speechConfig.enableDictation();
                SpeechRecognizer recognizer = new SpeechRecognizer(speechConfig, audioInput);
                // Created before the listeners are added, since their callbacks count it down.
                downLatch = new CountDownLatch(1);
                recognizer.recognized.addEventListener(new RecognizedEventHandler(MicroSoftSpeechTask.this,uuid,response,2));
                recognizer.canceled.addEventListener(new SpeechEventDispatcher(2,MicroSoftSpeechTask.this,response));
                // Start is awaited before the stream is closed. Closing marks the end of the
                // audio, and onCanceled treats a cancellation with reason EndOfStream as normal
                // completion.
                recognizer.startContinuousRecognitionAsync().get();
                //结束不可缺，确保所有音频都推送完成
                pushAudioInputStream.close();
                // Blocks with no timeout until an event handler counts down.
                downLatch.await();
                return response;
            } catch (ExecutionException | InterruptedException e) {
                Logger.INSTANCE.e(TAG,"speechToText error: "+ e.getMessage());
                response.setCode(-3);
                response.setErrorMessage("result is null.may be network error.");
                return response;
            }catch (NoClassDefFoundError | UnsatisfiedLinkError error){
                Logger.INSTANCE.e(TAG,"speechToText error: "+ error.getMessage());
                response.setCode(-4);
                response.setErrorMessage("result is null.may be library error.");
                return response;
            }
        }
        return null;
    }

    @Override
    public void stsToken(IStsCallback callback) {
        if (callback != null) {
            JSONObject json = callback.onStsGot();
            if (json != null) {
                token = json.optString("token");
                region = json.optString("region");
            }
        }
    }

    /**
     * Each RecognizedSpeech segment is appended and the latch stays closed so later segments can
     * arrive. A NoMatch or any other reason sets code -1 and releases the latch, ending the call
     * with the text gathered so far.
     */
    private void onRecognized (String uuid, final TranslateResponse response, Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
        Logger.INSTANCE.i(TAG, "speechRecognitionEventArgs reason:" + speechRecognitionEventArgs.getResult().getReason().name());
        if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.RecognizedSpeech) {
            String text = speechRecognitionEventArgs.getResult().getText();
            Logger.INSTANCE.i(TAG, "recognized Final result received: text = " + text + "  resultId = " + uuid);
            response.setResultId(uuid);
            response.append(text);
        } else if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.NoMatch) {
            response.setCode(-1);
            response.setErrorMessage("Speech could not be recognized. no match ");
            downLatch.countDown();
        }else{
            response.setCode(-1);
            response.setErrorMessage(speechRecognitionEventArgs.getResult().getReason().name());
            downLatch.countDown();
        }
    }

    private void onCanceled (final TranslateResponse response, Object o, SpeechRecognitionCanceledEventArgs speechRecognitionCanceledEventArgs){
        // result canceled
        Logger.INSTANCE.i(TAG, "speechRecognitionEventArgs reason cancel:" + speechRecognitionCanceledEventArgs.getReason().name());
        // EndOfStream is the normal end once the pushed audio is consumed, so it leaves the code
        // untouched; any other reason is reported as error -1 with the reason name.
        if (speechRecognitionCanceledEventArgs.getReason() != CancellationReason.EndOfStream) {
            response.setCode(-1);
            response.setErrorMessage(speechRecognitionCanceledEventArgs.getReason().name());
        }
        downLatch.countDown();
    }
}
