/*
 * Connects a Flutter app to a native speech and translation SDK through a method channel and an
 * event channel, both registered when the plugin attaches to the engine. onMethodCall routes each
 * call by name. One-shot requests (translate, transliterate, tts, stt, voice test) run in a
 * main-scope coroutine and answer with a map of errorCode, errorMessage and data. Microphone
 * recognition, continuous recognition and continuous assessment keep their live object in fields
 * and report progress as events through eventSink. Continuous assessment events go through
 * dispatchEvent, which stamps them with the current sessionId and a rising sequence number, while
 * the other streams send plain event, method, code and message maps. Events reach Dart only while
 * it listens, because onListen sets eventSink and onCancel clears it.
 */
package com.draretra.flutter.ht_translation

import android.app.Application
import android.os.Build
import android.util.Log

import com.draretra.lib.lua.azure.assessment.MicroPronAssessment
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.core.SdkException
import com.draretra.lib.lua.core.TranslationApi
import com.draretra.lib.lua.utils.Logger
import com.tencent.mmkv.MMKV

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** HtTranslationPlugin */
class HtTranslationPlugin: FlutterPlugin, MethodCallHandler, StreamHandler {

    internal companion object {
        /**
         * Builds the four-key map of event, method, code and message that the continuous
         * recognition stream uses, which is simpler than the session envelope dispatchEvent
         * builds.
         */
        fun sendEvent(
            plugin: HtTranslationPlugin,
            method: String,
            event: String,
            code: String,
            message: String
        ) {
            // Moves to the main thread before touching the sink, so callbacks on any thread can
            // call this. With no listener, eventSink is null and the event is dropped, not queued.
            MainScope().launch {
                plugin.eventSink?.success(mapOf("event" to event,"method" to method,"code" to code,"message" to message));
            };
        }
    }

    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    internal lateinit var channel : MethodChannel;
    /**
     * Carries the ht_translation_event stream; this plugin is its StreamHandler, so onListen and
     * onCancel decide what eventSink holds.
     */
    private lateinit var eventChannel: EventChannel

    /**
     * Null until Dart listens. Every send goes through ?., so events emitted before listening or
     * after a cancel are lost.
     */
    internal var eventSink: EventSink? = null;
    /**
     * Taken from the binding in onAttachedToEngine. The cast throws ClassCastException if that
     * context is not an Application. It is used for SDK init and as the source of the assessment
     * cache directory.
     */
    private lateinit var application: Application;
    /**
     * The assessment from the latest recognizeFromMicroPhone call. A new call replaces it, its
     * onError clears it, and stopRecognize passes whatever it holds, null included, to
     * stopMicroAssessment.
     */
    internal var assessment: MicroPronAssessment? = null;
    /**
     * Non-null while a continuous recognition runs. It blocks another recognition and any
     * continuous assessment from starting.
     */
    internal var continuousRecognizer: RecognitionState? = null;
    /**
     * Non-null while an assessment session is live. It is cleared on completion, failure, cancel,
     * stop or detach, and only then can a new session or recognition start.
     */
    internal var assessmentSession: ContinuousAssessmentSession? = null;
    /**
     * The id of the live assessment. Every handler compares it with the id it was built for, so
     * callbacks from an ended or replaced session emit nothing.
     */
    internal var sessionId: String? = null;
    /**
     * Event counter for the current session, reset to 0 at each start. dispatchEvent
     * pre-increments it, so the first event carries 1.
     */
    private var sequence: Long = 0;

    /**
     * Runs on each engine attach. The channels, application and MMKV are all set here before any
     * method call or listen can arrive.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Dart code must use the name "ht_translation" to reach onMethodCall.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ht_translation")
        channel.setMethodCallHandler(this)

        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "ht_translation_event")
        eventChannel.setStreamHandler(this)

        application = flutterPluginBinding.applicationContext as Application
        // Initialises the MMKV key-value store with the application context on every attach.
        MMKV.initialize(flutterPluginBinding.applicationContext)
    }

    /**
     * Every branch must answer result once. Bad or missing arguments are answered at once with an
     * error code: -4 for targetLang, -2 for text, -3 for a path, -21 when busy. SDK work runs in a
     * MainScope coroutine, so the handler returns immediately and the reply comes later from that
     * coroutine.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.i("HtTranslationPlugin","onMethodCall method:" + call.method)
        when (call.method) {

            "recognizeFromMicroPhone" -> {
                // text may be null and is passed on unchanged; only targetLang is required.
                val text = call.argument<String?>("text")
                // `?: return result.error(...)` both answers the call and leaves onMethodCall,
                // because result.error returns Unit.
                val targetLang = call.argument<String?>("targetLang") ?: return result.error("-4", "targetLang is null", null)
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown"
                // startMicroAssessment hands its assessment to the callback. A null one answers -8
                // and nothing is started or replied to afterwards.
                MainScope().launch {
                    TranslationApi.startMicroAssessment(
                        text,
                        targetLang,
                        serviceScenario
                    ) { e ->
                        assessment = e
                        if (e == null) {
                            result.error("-8", "assessment is null", null)
                            return@startMicroAssessment
                        }
                        // Only onResult and onError reach Dart; audio chunks and raw recognition
                        // output are ignored. onError clears assessment, so a later stopRecognize
                        // passes null.
                        e.start(
                            onRecording = {
                                // 音频块
                            }, onOutput = {
                                // 原始语音识别结果
                            }, onResult = {
                                // 原始语音识别评估结果
                                eventSink?.success(mapOf("event" to "assessResult", "method" to "recognizeFromMicroPhone", "code" to "0", "message" to (it?:"")));
                            }, onError = {
                                assessment = null
                                eventSink?.success(mapOf("event" to "assessError", "method" to "recognizeFromMicroPhone", "code" to "-1", "message" to it.message));
                            })
                        // The call completes once the assessment listens; its outcome comes as an event.
                        result.success(null)
                    }
                }
            }

            "startContinuousAssessment" -> {
                // An existing recognizer or session rejects the call with -21 before any argument
                // is read or any field changes.
                if (continuousRecognizer != null || assessmentSession != null) {
                    result.error("-21", "SESSION_ALREADY_ACTIVE", null);
                    return;
                }
                val targetLang = call.argument<String?>("targetLang")
                // Both silence timeouts stay strings here and are handed to the session unparsed;
                // null means not given.
                val endSilenceTimeoutMs = call.argument<String?>("endSilenceTimeoutMs")
                if (targetLang == null) {
                    result.error("-4", "targetLang is null", null);
                    return;
                }
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown"
                val segmentationSilenceTimeoutMs = call.argument<String?>("segmentationSilenceTimeoutMs")
                val requestedSessionId = call.argument<String?>("sessionId");
                // Without a caller-supplied id, the id is "android-" followed by the current epoch
                // milliseconds.
                val resolvedSessionId = requestedSessionId ?: ("android-" + System.currentTimeMillis());
                // Guards the single reply. Whichever of startedHandler and errorHandler runs first
                // answers the call; after that they only emit events.
                val resulted = AtomicBoolean(false);
                // Set before the handlers exist and before start, so callbacks fired during start
                // already match resolvedSessionId and number their events from 1.
                sessionId = resolvedSessionId;
                sequence = 0;

                // The session gets the app cache directory along with the language, scenario and
                // timeout strings.
                val session = ContinuousAssessmentSession(
                    targetLang,
                    endSilenceTimeoutMs,
                    serviceScenario,
                    application.getCacheDir(),
                    segmentationSilenceTimeoutMs
                );
                // Stored before start so a cancel, stop or pause arriving during start finds the
                // session.
                assessmentSession = session;

                // The first call answers the method call with the session id. For example, if
                // start reports twice, the first call replies and emits assessmentStarted, and the
                // second only emits assessmentStarted.
                val startedHandler = fun(supportsRetry: Boolean) {
                    if (sessionId != resolvedSessionId) return;
                    if (resulted.compareAndSet(false, true)) {
                        result.success(resolvedSessionId);
                    }
                    dispatchEvent("assessmentStarted", mapOf("supportsRetry" to supportsRetry));
                };
                val recognizingHandler = fun(text: String?, language: String?) {
                    if (sessionId != resolvedSessionId) return;
                    dispatchEvent("recognizing", mapOf("text" to (text ?: ""), "language" to (language ?: "")));
                };
                // The payload is merged into the session envelope unchanged.
                val recognizedHandler = fun(payload: Map<String, Any?>) {
                    if (sessionId != resolvedSessionId) return;
                    dispatchEvent("recognized", payload);
                };
                // Recognition errors are non-terminal, so the session and its id stay and later
                // events still flow.
                val recognitionErrorHandler = fun(code: String?, message: String?) {
                    if (sessionId != resolvedSessionId) return;
                    dispatchEvent("recognitionError", mapOf("code" to (code ?: ""), "message" to (message ?: "")));
                };
                // dispatchEvent reads sessionId before the fields are cleared here. The event
                // therefore still carries the id, and terminal=true lets it pass the main-thread
                // recheck that would otherwise fail on the cleared id.
                val completedHandler = fun(finalResult: String?) {
                    if (sessionId != resolvedSessionId) return;
                    dispatchEvent("assessmentCompleted", mapOf("finalResult" to (finalResult ?: "")), true);
                    sessionId = null;
                    assessmentSession = null;
                };
                // A failure before any start answers the call with -20 and emits no event. A later
                // failure emits a terminal assessmentError instead. Either way both fields are
                // cleared, so a new session may start.
                val errorHandler = fun(error: Throwable) {
                    if (sessionId != resolvedSessionId) return;
                    if (resulted.compareAndSet(false, true)) {
                        result.error("-20", error.message ?: "assessment failed", null);
                    } else {
                        dispatchEvent("assessmentError", mapOf("message" to (error.message ?: "assessment failed")), true);
                    }
                    sessionId = null;
                    assessmentSession = null;
                };

                // The call is answered only from startedHandler or errorHandler, never after start
                // returns.
                session.start(
                    onStart = startedHandler,
                    onRecognizing = recognizingHandler,
                    onRecognized = recognizedHandler,
                    onError = recognitionErrorHandler,
                    onSuccess = completedHandler,
                    onFailure = errorHandler
                );
            }

            "cancelContinuousAssessment" -> {
                // Cancelling runs in a coroutine, so this branch returns before the cancel
                // completes.
                MainScope().launch {
                    // With no session the call still succeeds, so repeated cancels are harmless to
                    // the caller.
                    val session = assessmentSession ?: return@launch result.success(null);
                    // stop may wait for the service, so it runs off the main thread.
                    withContext(Dispatchers.IO) { session.cancel("API", true, null) };
                    // Cleared only after cancel returns, so handlers fired during the cancel still
                    // match sessionId and can emit events.
                    assessmentSession = null;
                    sessionId = null;
                    result.success(null);
                }
            }

            "stopContinuousAssessment" -> {
                // Accepts any numeric type from Dart, int or double, and converts it to Long. An
                // absent value stays null and is passed to finish as is.
                val pendingSegmentTimeoutMs = call.argument<Number?>("pendingSegmentTimeoutMs")?.toLong()
                MainScope().launch {
                    val session = assessmentSession ?: return@launch result.success(null);
                    // assessmentSession and sessionId are cleared only after stop returns, so
                    // callbacks fired while stopping still pass the id check. stop waits for the
                    // last segment, so it runs off the main thread; finish hands the averaged
                    // result to completedHandler (assessmentCompleted).
                    withContext(Dispatchers.IO) { session.finish("API", true, pendingSegmentTimeoutMs) };
                    // completedHandler may already have cleared these fields during finish;
                    // clearing them again here has no further effect.
                    assessmentSession = null;
                    sessionId = null;
                    result.success(null);
                }
            }

            "stopRecognize" -> {
                // Unlike the continuous branches, this does not clear assessment after stopping
                // it.
                MainScope().launch {
                    TranslationApi.stopMicroAssessment(assessment)
                    result.success(null)
                }
            }

            "luaSetup" -> {
                // url and pub are required; a missing one answers -1 with an empty-string detail.
                val url = call.argument<String?>("url") ?: return result.error("-1", "no url", "");
                val pub = call.argument<String?>("pub") ?: return result.error("-1", "no pub", "");
                val isDebugMode = call.argument<Boolean?>("debugMode") ?: false;
                val speechLogPath = call.argument<String?>("speechLogPath");
                // LoggerBridge, LuaReportListener and ServiceTrackForwarder each receive this
                // plugin instance, and AppInfoFromCall reads the same call's arguments.
                val builder = EngineSDK.Builder();
                builder.setEnvHandler(EngineEnvHandlerImpl(url, pub));
                builder.setLogger(LoggerBridge(this));
                builder.setAppInfoHandler(AppInfoFromCall(call));
                builder.setLuaReportHttpListener(LuaReportListener(this));
                builder.setServiceTrackListener(ServiceTrackForwarder(this))
                builder.setDebugMode(isDebugMode);
                // The speech log path is set on the builder only when Dart supplies one.
                speechLogPath?.let {
                    builder.setMsSpeechLogPath(it)
                }
                // The SDK is initialised synchronously before the config request. The call replies
                // once the engine is up, or with the error that kept it from booting; setup is not
                // undone.
                EngineSDK.initSDK(application, builder);
                // askConfig runs after initSDK has returned. Any throwable is logged and answered
                // as -1, with the exception message or "engine start failed".
                MainScope().launch {
                    try {
                        TranslationApi.askConfig();
                        result.success(null)
                    } catch (e: Throwable) {
                        Logger.e("Startup", "startup config error:", e)
                        result.error("-1", e.message ?: "engine start failed", null)
                    }
                }
            }

            "transliterate" -> {
                // The full text is written to the Android log at info level.
                val text = call.argument<String?>("text") ?: return result.error("-2", "no text", null)
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown";
                Log.i("HtTranslationPlugin","transliterate text:" + text + " , serviceScenario: " + serviceScenario)
                MainScope().launch {
                    try {
                        val translationResult = TranslationApi.transliterate(text, serviceScenario);
                        // errorCode 0 returns data's text as a plain string. Any other code
                        // returns the whole data object next to the error fields.
                        if (translationResult.errorCode == 0) {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "data" to translationResult.data!!.text, "errorMessage" to translationResult.errorMessage))
                        } else {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "errorMessage" to translationResult.errorMessage, "data" to translationResult.data))
                        }

                    } catch (e: Throwable) {
                        // SdkException carries its own msg, which is used instead of message; when
                        // that is null the branch's default text is sent.
                        val msg = if (e is SdkException) e.msg else e.message
                        result.error(
                            "-22",
                            msg ?: "transliterate failed",
                            null
                        )
                    }
                }
            }

            "startContinuousRecognition" -> {
                // 与 startContinuousAssessment 互斥
                if (continuousRecognizer != null) {
                    // A running recognizer and an active assessment share code -21 but differ in
                    // message, so Dart can tell the two cases apart only by the message.
                    result.error("-21", "task is running, please stop it first", null);
                    return;
                }
                if (assessmentSession != null) {
                    result.error("-21", "SESSION_ALREADY_ACTIVE", null);
                    return;
                }
                val targetLang = call.argument<String?>("targetLang")
                val endSilenceTimeoutMs = call.argument<String?>("endSilenceTimeoutMs")
                if (targetLang == null) {
                    result.error("-4", "targetLang is null", null);
                    return;
                }
                // Stored before start so stop or pause during start can reach it. onError stops
                // and clears it only if it is still the current recognizer, so a late error cannot
                // remove a newer one. onSuccess answers the call and onFailure answers -20.
                val state = RecognitionState(targetLang, endSilenceTimeoutMs);
                continuousRecognizer = state;
                state.start(
                    onStart = {
                        sendEvent(this, "startContinuousRecognition", "start", "0", "")
                    },
                    onRecognizing = { text ->
                        sendEvent(this, "startContinuousRecognition", "recognizing", "0", text ?: "")
                    },
                    onRecognized = { text ->
                        sendEvent(this, "startContinuousRecognition", "recognized", "0", text ?: "")
                    },
                    onError = { message ->
                        sendEvent(this, "startContinuousRecognition", "error", "-1", message ?: "")
                        // A cancel ends the recognition: it is released and no longer blocks the next start.
                        MainScope().launch { if (continuousRecognizer === state) { state.stop(); continuousRecognizer = null } }
                    },
                    onSuccess = {
                        result.success(null)
                    },
                    onFailure = { error ->
                        // A recognizer that did not start no longer blocks the next start.
                        continuousRecognizer = null
                        result.error("-20", error.message ?: "recognition failed", null)
                    }
                );
            }

            "stopContinuousRecognition" -> {
                // Stops and clears any running recognizer. The call succeeds even when none is
                // running.
                MainScope().launch {
                    continuousRecognizer?.stop()
                    continuousRecognizer = null
                    result.success(null)
                }
            }

            "pauseContinuousRecognition" -> {
                // Pauses whichever one exists. The start branches reject a second live recognizer
                // or session, so at most one of them is set.
                MainScope().launch {
                    continuousRecognizer?.pause();
                    assessmentSession?.pause();
                    result.success(null)
                }
            }

            "resumeContinuousRecognition" -> {
                MainScope().launch {
                    // `!= true` treats both a missing recognizer (null) and a failed resume
                    // (false) as not handled, and then resumes the assessment session. For
                    // example, with no recognizer the expression is null != true, so the session
                    // resumes.
                    if (continuousRecognizer?.resume() != true) {
                        assessmentSession?.resume();
                    }
                    result.success(null)
                }
            }

            "translate" -> {
                val text = call.argument<String?>("text") ?: return result.error("-2", "no text", null)
                // Unlike stt and voiceTestRecognizer, a missing targetLang here defaults to "en".
                val targetLang = call.argument<String?>("targetLang") ?: "en";
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown";
                Log.i("HtTranslationPlugin","translate text:" + text + " targetLang:" + targetLang + " serviceScenario: " + serviceScenario)
                MainScope().launch {
                    try {
                        val translationResult = TranslationApi.translate(text, targetLang, serviceScenario);
                        if (translationResult.errorCode == 0) {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "data" to translationResult.data!!.text, "errorMessage" to translationResult.errorMessage))
                        } else {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "errorMessage" to translationResult.errorMessage, "data" to translationResult.data))
                        }
                    } catch (e: Throwable) {
                        val msg = if (e is SdkException) e.msg else e.message
                        result.error(
                            "-22",
                            msg ?: "translate failed",
                            null
                        )
                    }
                }
            }

            "tts" -> {
                val text = call.argument<String?>("text") ?: return result.error("-2", "no text", null)
                val targetLang = call.argument<String?>("targetLang") ?: "en";
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown";
                val voiceName = call.argument<String?>("voiceName");
                // voiceRate defaults to 1.0, and engine defaults to an empty string rather than
                // null.
                val voiceRate = call.argument<Double?>("voiceRate") ?: 1.0;
                val engine = call.argument<String?>("engine") ?: "";
                Log.i("HtTranslationPlugin","doTTS text:" + text + " targetLang:" + targetLang + " serviceScenario: " + serviceScenario + " voiceName: " + voiceName + " engine: " + engine)
                // Taken before the launch, so the logged cost includes the wait for the main
                // thread as well as the SDK call.
                val startTime = System.currentTimeMillis()
                MainScope().launch {
                    try {
                        val translationResult = TranslationApi.tts(text, targetLang, serviceScenario, voiceName, voiceRate, engine)
                        val endTime = System.currentTimeMillis()
                        Log.i("HtTranslationPlugin","doTTS cost:" + (endTime - startTime) + "ms")
                        if (translationResult.errorCode == 0) {
                            // On success the reply carries the audio path as data plus VisemeFaces
                            // from the same result.
                            result.success(mapOf("errorCode" to translationResult.errorCode, "data" to translationResult.data!!.path, "VisemeFaces" to translationResult.data!!.VisemeFaces, "errorMessage" to translationResult.errorMessage))
                        } else {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "errorMessage" to translationResult.errorMessage, "data" to translationResult.data))
                        }
                    } catch (e: Throwable) {
                        val msg = if (e is SdkException) e.msg else e.message
                        result.error(
                            "-22",
                            msg ?: "tts failed",
                            null
                        )
                    }
                }
            }

            "stt" -> {
                val audioPath = call.argument<String?>("audioPath") ?: return result.error("-3", "audio path is null", null)
                val targetLang = call.argument<String?>("targetLang") ?: return result.error("-4", "targetLang is null", null)
                // A missing duration is sent to the SDK as 0.
                val duration = call.argument<Int?>("duration") ?: 0
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown";
                MainScope().launch {
                    try {
                        val translationResult = TranslationApi.stt(audioPath, targetLang, duration, serviceScenario);
                        if (translationResult.errorCode == 0) {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "data" to translationResult.data!!.text, "errorMessage" to translationResult.errorMessage))
                        } else {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "errorMessage" to translationResult.errorMessage, "data" to translationResult.data))
                        }
                    } catch (e: Throwable) {
                        val msg = if (e is SdkException) e.msg else e.message
                        result.error(
                            "-22",
                            msg ?: "stt failed",
                            null
                        )
                    }
                }
            }

            "voiceTestRecognizer" -> {
                // voicePath, targetLang and text are each required and answer -3, -4 and -2 in
                // that order of checking.
                val voicePath = call.argument<String?>("voicePath") ?: return result.error("-3", "voice path is null", null)
                val targetLang = call.argument<String?>("targetLang") ?: return result.error("-4", "targetLang is null", null)
                val text = call.argument<String?>("text") ?: return result.error("-2", "no text", null)
                val serviceScenario = call.argument<String?>("serviceScenario") ?: "Unknown";
                val startTime = System.currentTimeMillis()
                MainScope().launch {
                    // A missing file answers -5 there; the assessment below would never call back.
                    if (!File(voicePath).exists()) return@launch voiceFileRecognitionContinuation(voicePath, result, text, targetLang, serviceScenario, startTime)
                    try {
                        val translationResult = TranslationApi.voiceTestRecognizer(voicePath,text, targetLang, serviceScenario);
                        val endTime = System.currentTimeMillis()
                        Log.i("MXPush","cost:" + (endTime - startTime))
                        if (translationResult.errorCode == 0) {
                            // On success this branch returns data's path, not text.
                            result.success(mapOf("errorCode" to translationResult.errorCode, "data" to translationResult.data!!.path, "errorMessage" to translationResult.errorMessage))
                        } else {
                            result.success(mapOf("errorCode" to translationResult.errorCode, "errorMessage" to translationResult.errorMessage, "data" to translationResult.data))
                        }
                    } catch (e: Throwable) {
                        val msg = if (e is SdkException) e.msg else e.message
                        result.error(
                            "-22",
                            msg ?: "transform failed",
                            null
                        )
                    }
                }
            }

            "getPlatformVersion" -> {
                // Answered synchronously with the OS release string, for example "Android 14".
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            else -> {
                // Any method name not matched above gets notImplemented.
                result.notImplemented()
            }
        }
    }

    /**
     * Called when Dart subscribes. Only one sink is kept, so a new listener replaces the previous
     * one.
     */
    override fun onListen(arguments: Any?, events: EventSink?) {
       Log.i("HtTranslationPlugin","监听语音识别"+events+","+arguments)
        eventSink = events;
    }

    /**
     * After this, every event send finds a null sink and is dropped.
     */
    override fun onCancel(arguments: Any?) {
        Log.i("HtTranslationPlugin","移除监听语音识别"+arguments)
        eventSink = null;
    }

    /**
     * Handlers are removed first so no new call arrives while live work is torn down. The cancel
     * runs synchronously on the detaching thread, unlike the API cancel, which moves to the IO
     * dispatcher.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
        eventSink = null;
        continuousRecognizer?.let {
            it.stop();
            continuousRecognizer = null;
        }
        // The reason "destroy" marks a teardown cancel, as opposed to the "API" reason passed by
        // Dart-driven cancel and stop.
        assessmentSession?.let { it.cancel("destroy", true, null); }
        assessmentSession = null;
        sessionId = null;
    }

    /**
     * Builds the continuous assessment envelope and sends it on the main thread.
     */
    internal fun dispatchEvent(
        event: String,
        payload: Map<String, Any?> = emptyMap(),
        terminal: Boolean = false
    ) {
        // With no active session the event is dropped and sequence is not advanced.
        val currentSessionId = sessionId ?: return;
        // The counter rises only when an event is built. For example, after a start,
        // assessmentStarted, recognizing and recognized carry 1, 2 and 3, and each envelope gets
        // its own timestamp.
        val result = mutableMapOf<String, Any?>(
            "schemaVersion" to 1,
            "feature" to "continuousPronAssessment",
            "sessionId" to currentSessionId,
            "sequence" to (++sequence),
            "timestampMs" to System.currentTimeMillis(),
            "platform" to "android",
            "event" to event,
            "terminal" to terminal,
        );
        // Payload keys are added after the envelope, so a payload key named like an envelope key,
        // such as "event", overwrites it.
        result.putAll(payload);
        MainScope().launch {
            // Re-checked on the main thread because the session may have ended between building
            // the event and this coroutine running. A stale event is then dropped even though its
            // sequence number was used; a terminal event ends its session and is always sent.
            if (terminal || sessionId == currentSessionId) {
                eventSink?.success(result);
            }
        }
    }
}
