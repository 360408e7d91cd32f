/*
 * Runs one Azure pronunciation assessment per instance on a complete audio stream and reports one
 * TranslateResponse to an STTCallBack. startPron checks the TranslateControl endpoint and turns
 * SDK loading errors into error responses. doStartPron reads the whole stream into a 16 kHz push
 * stream, builds the recognizer, registers listeners and starts continuous recognition.
 * onRecognized and onCanceled each build a fresh response, and every path goes through doCallback,
 * whose flag is never cleared, so an instance reports at most once in its lifetime. When the
 * session stops, release stops recognition and closes the objects kept in the fields.
 */
package com.draretra.lib.lua.azure.msstt;

import com.draretra.lib.lua.azure.AzureSpeechConfig;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.draretra.lib.lua.TranslateControl;
import com.draretra.lib.lua.core.StsData;
import com.draretra.lib.lua.entity.AssessmentResult;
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
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import okio.Okio;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroSoft4PronAssessV3 {
    private static final String TAG = "MicroSoft4PronAssessV3";

    /**
     * Set by doStartPron and read by release on the session-stopped thread; a second startPron on
     * the same instance replaces them.
     */
    private SpeechConfig speechConfig;
    private AudioConfig audioInput;
    private SpeechRecognizer recognizer;

    /**
     * Set by the first doCallback and never cleared, so once an instance has reported, nothing
     * further reaches the callback.
     */
    private final AtomicBoolean hasCallback = new AtomicBoolean(false);

    public void startPron(String referenceText, String fromLang,
                          InputStream audioFile, STTCallBack callBack) {
        // Only the TranslateControl endpoint is used here. A missing endpoint, token or region is
        // reported as code -1 before any SDK object is created.
        StsData data = TranslateControl.INSTANCE.obtainAzureEndPoint();
        if (data == null || TextUtils.isEmpty(data.getToken()) ||
                TextUtils.isEmpty(data.getRegion())) {
            Logger.INSTANCE.e(TAG, "assess init error: azure config is null !!!");
            TranslateResponse response = new TranslateResponse();
            response.setCode(-1);
            response.setType(6);
            response.setTargetLang(fromLang);
            response.setErrorMessage("init azure failed key is null || region is null");
            doCallback(callBack, response);
            return;
        }
        // Linkage failures of the SDK classes or their native library arrive as Errors, not
        // Exceptions, so they are caught by type. A missing class maps to code -2 and a failed
        // native link to -3.
        try {
            doStartPron(referenceText, fromLang, audioFile, callBack, data);
        } catch (NoClassDefFoundError error) {
            Logger.INSTANCE.e(TAG, error);
            TranslateResponse response = new TranslateResponse();
            response.setCode(-2);
            response.setType(6);
            response.setTargetLang(fromLang);
            response.setErrorMessage("library may be error");
            doCallback(callBack, response);
            return;
        } catch (UnsatisfiedLinkError error){
            Logger.INSTANCE.e(TAG, error);
            TranslateResponse response = new TranslateResponse();
            response.setCode(-3);
            response.setType(6);
            response.setTargetLang(fromLang);
            response.setErrorMessage("library may be error");
            doCallback(callBack, response);
        }
    }

    // Delivers only the first result; later ones are ignored.
    private void doCallback(STTCallBack callBack, TranslateResponse response) {
        // getAndSet is atomic, so when a recognized event and a canceled event race on SDK
        // threads, exactly one of them reaches onComplete.
        if (hasCallback.getAndSet(true))
            return;
        callBack.onComplete(response);
    }

    private void doStartPron(String referenceText, String fromLang,
                             InputStream audioFile, STTCallBack callBack, StsData data) {
        // Detailed output and word-level timestamps make the JSON result carry per-word data, and
        // raw profanity leaves recognized words unmasked.
        speechConfig = AzureSpeechConfig.fromAuthorizationToken(data.getToken(), data.getRegion());
        speechConfig.setSpeechRecognitionLanguage(fromLang);
        speechConfig.requestWordLevelTimestamps();
        speechConfig.setOutputFormat(OutputFormat.Detailed);
        speechConfig.setProfanity(ProfanityOption.Raw);
        // The push stream is declared as 16 kHz, 16-bit, mono PCM, so the input must be raw
        // samples in that format.
        PushAudioInputStream pushStream = PushAudioInputStream.create(AudioStreamFormat.getWaveFormatPCM(16000L, (short) 16, (short) 1));
        try {
            // reads the whole audio input into the push stream at once
            pushStream.write(Okio.buffer(Okio.source(audioFile)).readByteArray());
        } catch (Exception e) {
            // A read failure is only logged; the push stream stays empty and recognition still
            // runs on it.
            Logger.INSTANCE.e(TAG, "write data occurred error: " + e.getMessage());
        }
        audioInput = AudioConfig.fromStreamInput(pushStream);
        recognizer = new SpeechRecognizer(speechConfig, audioInput);

        // This wall-clock start is used only by the canceled path; recognized results take their
        // time from the result duration.
        long startTime = System.currentTimeMillis();
        recognizer.recognized.addEventListener((o, eventArgs) -> onRecognized(fromLang, callBack, eventArgs));

        recognizer.canceled.addEventListener((o, eventArgs) -> onCanceled(fromLang, startTime, callBack, eventArgs));

        recognizer.sessionStarted.addEventListener((o, e) -> Logger.INSTANCE.d(TAG, "\n    Session started event."));
        // The session stops after the audio ends; the recognition only after this event returns,
        // so it is stopped and the SDK objects closed on a thread of their own.
        recognizer.sessionStopped.addEventListener((o, e) -> new Thread(this::release).start());

        // A JSONException stops the remaining puts, and the config is then built from the keys
        // added before it.
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("ReferenceText", referenceText);
            paramJson.put("GradingSystem", "HundredMark");  // 百分制
            paramJson.put("Dimension", "Comprehensive");
            paramJson.put("EnableMiscue", "True"); //True 任意错误，如多读，错读
            // IPA is requested only for en-US and the scenario id only for ja-JP, both matched
            // case-insensitively; other languages get neither key.
            if (fromLang.equalsIgnoreCase("en-US"))
                paramJson.put("PhonemeAlphabet", "IPA");
            else if (fromLang.equalsIgnoreCase("ja-JP"))
                paramJson.put("ScenarioId", "6cb4c1a9-2e5b-42b2-83c2-9013b1074041");
        } catch (JSONException ex) {
            Logger.INSTANCE.e(TAG, ex);
        }
        final PronunciationAssessmentConfig pronunciationConfig = PronunciationAssessmentConfig.fromJson(paramJson.toString());
        // Prosody assessment is added on top of the JSON settings, and the config is applied
        // before recognition starts.
        pronunciationConfig.enableProsodyAssessment();
        pronunciationConfig.applyTo(recognizer);
        Logger.INSTANCE.i(TAG, "pronunciationConfig: " + pronunciationConfig.toJson());

        try {
            // get() waits only until continuous recognition has started. Closing the push stream
            // then marks the end of the audio, and results arrive later on SDK threads.
            recognizer.startContinuousRecognitionAsync().get();
            pushStream.close();
            audioFile.close();
        } catch (Exception ex) {
            // A failure here is only logged, so the caller hears about the run only if a listener
            // fires.
            Logger.INSTANCE.e(TAG, ex);
        }
    }

    /** Stops the continuous recognition, then closes the recognizer and the configs it was built from. */
    private void release() {
        try {
            // Stop is awaited before anything is closed, so the recognizer is not closed while
            // recognition still runs. The closing order is recognizer, then audio input, then
            // config.
            recognizer.stopContinuousRecognitionAsync().get();
            recognizer.close();
            audioInput.close();
            speechConfig.close();
        } catch (Exception ex) {
            Logger.INSTANCE.e(TAG, ex);
        }
    }

    /**
     * Each recognized event builds a new response. In continuous mode, later events still call
     * doCallback but are dropped, so only the first segment's result is delivered.
     */
    private void onRecognized(String fromLang, STTCallBack callBack, SpeechRecognitionEventArgs eventArgs) {
        Logger.INSTANCE.i(TAG, "assess: " + eventArgs.getResult().getReason().toString());
        String resultJson = eventArgs.getResult().getProperties().getProperty(PropertyId.SpeechServiceResponse_JsonResult);
        Logger.INSTANCE.d(TAG, "assess result: " + resultJson);
        if (eventArgs.getResult().getReason() == ResultReason.RecognizedSpeech) {
            Logger.INSTANCE.d(TAG, "RECOGNIZED: Text=" + eventArgs.getResult().getText());
            PronunciationAssessmentResult pronResult = PronunciationAssessmentResult.fromResult(eventArgs.getResult());
            Logger.INSTANCE.d(TAG, String.format("    Accuracy score: %f, Pronunciation score: %f, Completeness score : %f, FluencyScore: %f",
                    pronResult.getAccuracyScore(), pronResult.getPronunciationScore(), pronResult.getCompletenessScore(), pronResult.getFluencyScore()));
            Logger.INSTANCE.d(TAG, "resultJson: " + resultJson);

            Gson gson = new GsonBuilder().create();
            AssessmentResult accResultBean = gson.fromJson(resultJson, new TypeToken<AssessmentResult>() {}.getType());

            // When all four scores are exactly zero, the response gets code 5 with no assessment
            // attached, though the duration and language are still set.
            boolean allScoreZero = pronResult.getAccuracyScore() == 0
                    && pronResult.getPronunciationScore() == 0
                    && pronResult.getCompletenessScore() == 0
                    && pronResult.getFluencyScore() == 0;
            TranslateResponse response = new TranslateResponse();
            if (allScoreZero) {
                response.setCode(5);
            } else {
                response.setAssessment(accResultBean);
                response.setAssessmentStr(resultJson);
            }
            // duration is in 100-nanosecond ticks
            response.setAssessmentTime(eventArgs.getResult().getDuration().doubleValue() / 1E07);
            response.setTargetLang(fromLang);
            response.setType(6);
            doCallback(callBack,response);
        } else if (eventArgs.getResult().getReason() == ResultReason.NoMatch) {
            NoMatchDetails details = NoMatchDetails.fromResult(eventArgs.getResult());
            Logger.INSTANCE.d(TAG, "assess: " + details);
            TranslateResponse response = new TranslateResponse();
            // The code is the NoMatchReason's numeric value, and the message holds the reason
            // after "NoMatch.".
            response.setCode(details.getReason().getValue());
            response.setType(6);
            response.setTargetLang(fromLang);
            response.setErrorMessage("NoMatch." + details.getReason());
            doCallback(callBack,response);
        } else {
            TranslateResponse response = new TranslateResponse();
            // Any other reason becomes code -1 with the reason's name as the message.
            response.setCode(-1);
            response.setType(6);
            response.setTargetLang(fromLang);
            response.setErrorMessage(eventArgs.getResult().getReason().toString());
            doCallback(callBack,response);
        }
    }

    /**
     * Every cancel is reported here, including end of stream, but doCallback drops it if a
     * recognized result was already delivered.
     */
    private void onCanceled(String fromLang, long startTime, STTCallBack callBack, SpeechRecognitionCanceledEventArgs eventArgs) {
        Logger.INSTANCE.w(TAG, "CANCELED: Reason=" + eventArgs.getReason() + "," + eventArgs.getErrorDetails());
        CancellationDetails details = CancellationDetails.fromResult(eventArgs.getResult());
        TranslateResponse response = new TranslateResponse();
        // The code is the CancellationReason's numeric value.
        response.setCode(details.getReason().getValue());
        response.setType(6);
        response.setTargetLang(fromLang);
        response.setErrorMessage("cancel" + details.getErrorDetails());
        long endTime = System.currentTimeMillis();
        long spendTime = endTime - startTime;
        // Elapsed wall time in seconds; for example, 1800 ms gives 1.8.
        response.setAssessmentTime(spendTime / 1000.0D);
        doCallback(callBack,response);
    }

    /**
     * Forwards to the instance method and ignores the sender.
     */
    static void onRecognized(MicroSoft4PronAssessV3 task, String fromLang, STTCallBack callBack, Object sender, SpeechRecognitionEventArgs eventArgs) {
        task.onRecognized(fromLang, callBack, eventArgs);
    }

    /**
     * Forwards to the instance method and ignores the sender.
     */
    static void onCanceled(MicroSoft4PronAssessV3 task, String fromLang, long startTime, STTCallBack callBack, Object sender, SpeechRecognitionCanceledEventArgs eventArgs) {
        task.onCanceled(fromLang, startTime, callBack, eventArgs);
    }

    /**
     * Only logs the session start.
     */
    public static void onSessionStarted(Object sender, SessionEventArgs eventArgs) {
        Logger.INSTANCE.d(TAG, "\n    Session started event.");
    }
}
