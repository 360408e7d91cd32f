/*
 * Runs Azure pronunciation assessment on an audio stream against a reference text and reports each
 * outcome to an STTCallBack. assess gets a token and region, then builds a speech config, a
 * push-stream audio input and a recognizer. It registers result, cancel and session listeners,
 * applies the assessment parameters, starts recognition, and then feeds the caller's stream into
 * the push stream on the calling thread. Each call has one TranslateResponse, which the recognized
 * and canceled listeners share and fill in before each onComplete. The recognizer objects are
 * closed when the session stops; the static helpers can also close whatever the instance fields
 * hold at that moment.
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
import com.draretra.lib.lua.entity.TransAzureConfig;
import com.draretra.lib.lua.entity.TranslateResponse;
import com.draretra.lib.lua.utils.Logger;
import com.microsoft.cognitiveservices.speech.CancellationDetails;
import com.microsoft.cognitiveservices.speech.CancellationReason;
import com.microsoft.cognitiveservices.speech.NoMatchDetails;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig;
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Pronunciation assessment through the Azure Speech SDK. The source stream is copied into a push
 * stream in 4096-byte reads. The config, audio input and recognizer fields hold only the objects
 * from the latest assess call; each call's session closes its own.
 */
public class MicroSoft4PronAssessBK {
    private static final String TAG = "MicroSoft4PronAssessBK";
    /**
     * When assess finds no usable token or region, these are left as they were, so any earlier
     * call's objects stay in place.
     */
    private SpeechConfig speechConfig;
    private AudioConfig audioInput;
    private SpeechRecognizer recognizer;


    private static MicroSoft4PronAssessBK INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * every caller shares one set of fields.
     */
    public static MicroSoft4PronAssessBK getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new MicroSoft4PronAssessBK();
        }
        return INSTANCE;
    }

    private void findKey(Function1<TransAzureConfig, Unit> onComplete){
    }

    /**
     * Closes whatever the fields hold now, so after a second assess it reaches that call's
     * objects, not the first one's.
     */
    private  void release(){
        release(speechConfig, audioInput, recognizer);
    }

    /** Closes the SDK objects of one assess call. */
    private static void release(SpeechConfig speechConfig, AudioConfig audioInput, SpeechRecognizer recognizer){
        // Each object is closed only if it is present, so a null argument is skipped rather than
        // dereferenced.
        if (speechConfig != null) {
            speechConfig.close();
        }
        if (audioInput != null) {
            audioInput.close();
        }
        if (recognizer != null) {
            recognizer.close();
        }
    }

    /**
     * Requires a non-null callBack, which is asked for credentials before anything else. The
     * method blocks until the whole input stream has been read, while results arrive
     * asynchronously through the listeners. In long mode each recognized segment yields its own
     * onComplete; otherwise recognizeOnceAsync gives a single result.
     */
    public void assess(String refText,
                       String fromLang,
                       InputStream inputStream, STTCallBack callBack) {
        try {
            TranslateResponse response = new TranslateResponse();
            // Type 6 and the language are set once; the listeners change only code, messages,
            // assessment and time, so these values carry into every callback.
            response.setType(6);
            response.setTargetLang(fromLang);

            // Credentials from the callback take precedence. The TranslateControl endpoint is used
            // only when the callback returns null, and a null endpoint leaves azureConfig null so
            // the error branch reports it.
            TransAzureConfig azureConfig = callBack.onRenewToken();
            if (azureConfig == null) {
                StsData data = TranslateControl.INSTANCE.obtainAzureEndPoint();
                if (data != null) {
                    azureConfig = new TransAzureConfig();
                    azureConfig.setToken(data.getToken());
                    azureConfig.setRegion(data.getRegion());
                }
            }
            // Both token and region must be non-empty; an empty value from either source sends the
            // call to the error branch below.
            if (azureConfig != null && !TextUtils.isEmpty(azureConfig.getToken()) && !TextUtils.isEmpty(azureConfig.getRegion())) {
                speechConfig = AzureSpeechConfig.fromAuthorizationToken(azureConfig.getToken(), azureConfig.getRegion());
                // The end-of-speech silence timeout of 3000 milliseconds is passed to the service
                // as a string property.
                speechConfig.setProperty(PropertyId.SpeechServiceConnection_EndSilenceTimeoutMs, "3000");
                speechConfig.setSpeechRecognitionLanguage(fromLang);

                PushAudioInputStream pushStream = AudioInputStream.createPushStream();
                audioInput = AudioConfig.fromStreamInput(pushStream);
                recognizer = new SpeechRecognizer(speechConfig, audioInput);
                // Taken before recognition starts, so every reported time is measured from here
                // and grows with each segment in long mode. For example, an event 3500 ms after
                // this point gives 3.5 seconds.
                long startTime = System.currentTimeMillis();
                recognizer.recognized.addEventListener(new SafeEventHandler<SpeechRecognitionEventArgs>() {
                    @Override
                    public void onError(Exception e) {
                        // Reports the exception as code 5 through the same shared response used by
                        // the other listeners.
                        response.setCode(5);
                        response.setErrorMessage(e.getMessage());
                        callBack.onComplete(response);
                    }

                    @Override
                    public void onHandlerEvent(Object o, SpeechRecognitionEventArgs speechRecognitionEventArgs) {
                        Logger.INSTANCE.i(TAG, "assess: " + speechRecognitionEventArgs.getResult().getReason().toString());
                        // In long mode each result starts from a clean response, not the previous one's.
                        response.setCode(0);
                        response.setErrorMessage(null);
                        response.setAssessment(null);
                        response.setAssessmentStr(null);

                        // Read before branching so the same string can be parsed into
                        // AssessmentResult and also attached raw to the response.
                        final String resultJson = speechRecognitionEventArgs.getResult().getProperties().getProperty(PropertyId.SpeechServiceResponse_JsonResult);
                        if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.RecognizedSpeech) {
                            Logger.INSTANCE.d(TAG, "RECOGNIZED: Text=" + speechRecognitionEventArgs.getResult().getText());
                            PronunciationAssessmentResult pronResult = PronunciationAssessmentResult.fromResult(speechRecognitionEventArgs.getResult());
                            Logger.INSTANCE.d(TAG, String.format("    Accuracy score: %f, Pronunciation score: %f, Completeness score : %f, FluencyScore: %f",
                                    pronResult.getAccuracyScore(), pronResult.getPronunciationScore(), pronResult.getCompletenessScore(), pronResult.getFluencyScore()));
                            Logger.INSTANCE.d(TAG, "resultJson: " + resultJson);
                            Gson gson = new GsonBuilder().create();
                            AssessmentResult accResultBean = gson.fromJson(resultJson, new TypeToken<AssessmentResult>() {
                            }.getType());
                            // A recognition whose four scores are all exactly zero is reported as
                            // code 5 with no assessment attached, even though text was recognized.
                            boolean allScoreZero = pronResult.getAccuracyScore() == 0
                                    && pronResult.getPronunciationScore() == 0
                                    && pronResult.getCompletenessScore() == 0
                                    && pronResult.getFluencyScore() == 0;
                            if (allScoreZero) {
                                response.setCode(5);
                            } else {
                                response.setAssessment(accResultBean);
                                response.setAssessmentStr(resultJson);
                            }
                        } else if (speechRecognitionEventArgs.getResult().getReason() == ResultReason.NoMatch) {
                            // NoMatch keeps code 0 from the reset above and signals the failure
                            // only through the error message, which is "NoMatch." followed by the
                            // reason.
                            NoMatchDetails details = NoMatchDetails.fromResult(speechRecognitionEventArgs.getResult());
                            Logger.INSTANCE.d(TAG, "assess: " + details);
                            response.setErrorMessage("NoMatch." + details.getReason());
                        } else {
                            // Any other reason is passed as its name in the error message, again
                            // with code 0.
                            response.setErrorMessage(speechRecognitionEventArgs.getResult().getReason().toString());
                        }
                        long endTime = System.currentTimeMillis();
                        long spendTime = endTime - startTime;
                        // Milliseconds are divided by 1000 as a double, so 2750 ms becomes 2.75.
                        response.setAssessmentTime((double) spendTime / 1000L);
                        callBack.onComplete(response);
                    }
                });

                recognizer.canceled.addEventListener((s, eventArgs) -> {
                    Logger.INSTANCE.w(TAG, "CANCELED: Reason=" + eventArgs.getReason());
                    // EndOfStream follows the closing of the push stream after the input runs out,
                    // so it is treated as normal completion and produces no callback.
                    if (eventArgs.getReason() == CancellationReason.EndOfStream) {
                        return;
                    }
                    // Unlike the recognized listener, this does not reset code or assessment. In
                    // long mode, a cancel after a successful segment therefore carries that
                    // segment's code and assessment alongside the cancel message.
                    CancellationDetails details = CancellationDetails.fromResult(eventArgs.getResult());
                    response.setErrorMessage("cancel" + details.getErrorDetails());
                    long endTime = System.currentTimeMillis();
                    long spendTime = endTime - startTime;
                    response.setAssessmentTime((double) spendTime / 1000L);
                    callBack.onComplete(response);
                });

                recognizer.sessionStarted.addEventListener((s, e) -> Logger.INSTANCE.d(TAG, "\n    Session started event."));
                final SpeechConfig sessionConfig = speechConfig;
                final AudioConfig sessionAudio = audioInput;
                final SpeechRecognizer sessionRecognizer = recognizer;
                recognizer.sessionStopped.addEventListener((s, e) -> {
                    Logger.INSTANCE.d(TAG, "\n    Session stopped event.");
                    // Resources are released here rather than after the read loop, because
                    // recognition is still running after the push stream closes. A later assess
                    // call has its own, so this session closes the objects it was built from.
                    release(sessionConfig, sessionAudio, sessionRecognizer);
                });

                // The assessment parameters reach the SDK as JSON. A JSONException from put falls
                // to the outer catch, where it is only logged.
                JSONObject paramJson = new JSONObject();
                paramJson.put("ReferenceText", refText);
                paramJson.put("GradingSystem", "HundredMark");  // 百分制
                paramJson.put("Dimension", "Comprehensive");
                paramJson.put("ScenarioId", "6cb4c1a9-2e5b-42b2-83c2-9013b1074041");
                // IPA phonemes are requested only for en-US, matched case-insensitively; other
                // languages send no PhonemeAlphabet key.
                if (fromLang.equalsIgnoreCase("en-US"))
                    paramJson.put("PhonemeAlphabet", "IPA");
                final PronunciationAssessmentConfig pronunciationConfig = PronunciationAssessmentConfig.fromJson(paramJson.toString());
                // Applied to the recognizer before either recognition start below.
                pronunciationConfig.applyTo(recognizer);
                Logger.INSTANCE.d(TAG, "pronunciationConfig: " + pronunciationConfig.toJson());
                // Neither start call is awaited, so the audio writing below begins while
                // recognition is still starting.
                if (callBack.getLongMode())
                    recognizer.startContinuousRecognitionAsync();
                else
                    recognizer.recognizeOnceAsync();
                byte[] buffer = new byte[4096];
                try {
                    int len = -1;
                    while ((len = inputStream.read(buffer)) != -1) {
                        // A full read is written as is. A short read is copied to its length so
                        // bytes left from the previous read are not sent; for example, a final
                        // 1000-byte read writes only the first 1000 bytes.
                        if (len == 4096)
                            pushStream.write(buffer);
                        else
                            pushStream.write(Arrays.copyOfRange(buffer, 0, len));
                    }
                    // The input is closed only when reading ends normally; after an IOException
                    // only the message is logged.
                    inputStream.close();
                } catch (IOException e) {
                    Logger.INSTANCE.e(TAG, e.getMessage());
                }
                // Closing the push stream marks the end of audio, which leads to the EndOfStream
                // cancel ignored above. It runs after a read error as well.
                pushStream.close();
            } else {
                Logger.INSTANCE.e(TAG, "assess init error: azure config is null !!!");
                response.setErrorMessage("init azure failed key is null || region is null");
                callBack.onComplete(response);
            }
        } catch (Exception e) {
            // Exceptions thrown during setup, JSON building or starting end here and are only
            // logged; no onComplete is sent for them.
            Logger.INSTANCE.e(TAG, "assess error: " + e.getMessage());
        }
    }

    /**
     * Closes the objects held in the task's fields. Those belong to the task's latest assess call,
     * not necessarily to the session that stopped.
     */
    public static void handleSessionStopped(MicroSoft4PronAssessBK task, Object sender, SessionEventArgs eventArgs) {
        Logger.INSTANCE.d(TAG, "\n    Session stopped event.");
        task.release();
    }

    /**
     * Only logs the session start.
     */
    public static void onSessionStarted(Object sender, SessionEventArgs eventArgs) {
        Logger.INSTANCE.d(TAG, "\n    Session started event.");
    }
}
