/*
 * Adapts one object to many listener and callback interfaces from several SDKs, so a single
 * instance can be handed to whichever API needs a callback and each call is relayed to a static
 * helper or method acting on target. The class holds no mutable state: target and type are fixed
 * at construction and read on every call. For the Flutter message handler, the reply callback and
 * the Task completion listener, type selects both the helper and the cast, and an else branch
 * takes every unlisted value. All other overrides ignore type.
 */
package androidx.media3.exoplayer

import android.content.Intent
import android.webkit.JsPromptResult

import cn.vimfung.luascriptcore.LuaExceptionHandler

import com.aliyun.sls.android.producer.LogProducerCallback
import com.aliyun.sls.dart.AliyunLogDartSdkPlugin
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.draretra.lib.lua.LuaBridge
import com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener
import com.netease.nis.quicklogin.listener.ClickEventListener
import com.netease.nis.quicklogin_flutter_plugin.UiConfigParser

import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl

import java.util.concurrent.ScheduledFuture

import kotlinx.coroutines.Deferred

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Forwards callbacks to [target]; [type] picks the branch where several targets share one interface.
 */
class CallbackForwarder(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : com.netease.nis.quicklogin.view.b_2.a_2,
    ClickEventListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    LuaExceptionHandler,
    LogProducerCallback,
    BasicMessageChannel.MessageHandler<Any?>,
    GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply<Any?>,
    OnCompleteListener<Any?>,
    f1.v_2,
    KeyEventChannel.EventResponseHandler,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Each override casts target to the single type its callback expects. A CallbackForwarder built with a
     * mismatched target fails with ClassCastException only when that callback fires, never at
     * construction.
     */
    override fun a(isChecked: Boolean) {
        // The boolean is relayed unchanged, and type plays no part in this path.
        com.netease.nis.quicklogin.ui.a_2.e(target as com.netease.nis.quicklogin.ui.a_2, isChecked)
    }

    override fun onCall(
        resultCode: Int,
        requestId: String?,
        errorMessage: String?,
        packageStatus: Int,
        packageErrors: Int
    ) {
        // All five values are passed through in order without inspection, so any meaning given to
        // resultCode or the package counts comes from the static helper.
        AliyunLogDartSdkPlugin.b(
            target as AliyunLogDartSdkPlugin,
            resultCode,
            requestId,
            errorMessage,
            packageStatus,
            packageErrors
        )
    }

    override fun onException(error: String?) {
        // The error text is handed on as it arrives, possibly null, with the listener as the
        // receiver.
        LuaBridge.onException(target as LuaGlobalErrorListener, error)
    }

    override fun onClick(eventType: Int, eventCode: Int) {
        // Both integers go straight to the helper together with the event sink held in target.
        UiConfigParser.b(target as EventChannel.EventSink, eventType, eventCode)
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        // Only codes 15, 17, 20, 22 and 24 have their own branches. Any other value, for example 0
        // or 21, falls to the JavaScriptChannelHostApi branch, which throws ClassCastException
        // unless target also implements that interface. Each branch passes reply along, so the
        // helper is the one that must answer the channel.
        when (type) {
            22 -> GeneratedAndroidWebView.InstanceManagerHostApi.a(
                target as GeneratedAndroidWebView.InstanceManagerHostApi,
                message,
                reply
            )

            20 -> GeneratedAndroidWebView.GeolocationPermissionsCallbackHostApi.a(
                target as GeneratedAndroidWebView.GeolocationPermissionsCallbackHostApi,
                message,
                reply
            )

            15 -> GeneratedAndroidWebView.CustomViewCallbackHostApi.a(
                target as GeneratedAndroidWebView.CustomViewCallbackHostApi,
                message,
                reply
            )

            17 -> GeneratedAndroidWebView.DownloadListenerHostApi.a(
                target as GeneratedAndroidWebView.DownloadListenerHostApi,
                message,
                reply
            )

            24 -> GeneratedAndroidWebView.JavaObjectHostApi.a(
                target as GeneratedAndroidWebView.JavaObjectHostApi,
                message,
                reply
            )

            else -> GeneratedAndroidWebView.JavaScriptChannelHostApi.a(
                target as GeneratedAndroidWebView.JavaScriptChannelHostApi,
                message,
                reply
            )
        }
    }

    /**
     * invokeOnCompletion runs the handler once the Deferred finishes, whether by value, exception
     * or cancellation. If the Deferred has already finished, the handler runs at once, so the
     * completer is always settled through this handler.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        (target as Deferred<*>).invokeOnCompletion(
            androidx.privacysandbox.ads.adservices.java.internal.a_2(completer, target)
        )
        // The returned string only labels the future in its toString output and carries no result.
        return "Deferred.asListenableFuture"
    }

    override fun reply(`object`: Any?) {
        // Codes 14, 16, 18, 19, 21, 23, 25, 27 and 28 select a FlutterApi reply. Every other code
        // treats target as a JsPromptResult and requires object to be a String or null, so a
        // non-string reply on that path throws ClassCastException.
        when (type) {
            21 -> GeneratedAndroidWebView.HttpAuthHandlerFlutterApi.a(
                target as GeneratedAndroidWebView.HttpAuthHandlerFlutterApi.Reply,
                `object`
            )

            16 -> GeneratedAndroidWebView.DownloadListenerFlutterApi.a(
                target as GeneratedAndroidWebView.DownloadListenerFlutterApi.Reply,
                `object`
            )

            18 -> GeneratedAndroidWebView.FileChooserParamsFlutterApi.a(
                target as GeneratedAndroidWebView.FileChooserParamsFlutterApi.Reply,
                `object`
            )

            23 -> GeneratedAndroidWebView.JavaObjectFlutterApi.a(
                target as GeneratedAndroidWebView.JavaObjectFlutterApi.Reply,
                `object`
            )

            19 -> GeneratedAndroidWebView.GeolocationPermissionsCallbackFlutterApi.a(
                target as GeneratedAndroidWebView.GeolocationPermissionsCallbackFlutterApi.Reply,
                `object`
            )

            27 -> GeneratedAndroidWebView.PermissionRequestFlutterApi.a(
                target as GeneratedAndroidWebView.PermissionRequestFlutterApi.Reply,
                `object`
            )

            25 -> GeneratedAndroidWebView.JavaScriptChannelFlutterApi.a(
                target as GeneratedAndroidWebView.JavaScriptChannelFlutterApi.Reply,
                `object`
            )

            14 -> GeneratedAndroidWebView.CustomViewCallbackFlutterApi.a(
                target as GeneratedAndroidWebView.CustomViewCallbackFlutterApi.Reply,
                `object`
            )

            28 -> GeneratedAndroidWebView.ViewFlutterApi.a(
                target as GeneratedAndroidWebView.ViewFlutterApi.Reply,
                `object`
            )

            else -> WebChromeClientHostApiImpl.WebChromeClientImpl.i(
                target as JsPromptResult,
                `object` as String?
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Codes 3, 4, 5 and 12 have their own branches, and every other code reports through a
        // Result. The branches for codes 3, 4 and 5 never read task, so they act the same whether
        // it succeeded or failed.
        when (type) {
            12 -> FlutterFirebaseCorePlugin.h(
                target as GeneratedAndroidFirebaseCore.VoidResult,
                task
            )

            // Only the Intent reaches the helper, and the task's outcome is not passed on.
            3 -> com.google.firebase.messaging.D_2.b(target as Intent)
            // The task outcome is ignored and the source is always finished with null.
            4 -> {
                (target as com.google.firebase.messaging.F_2).b.trySetResult(null)
            }

            // Passing false means a task that is already running is not interrupted. Calling
            // cancel on a future that has already completed has no effect.
            5 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }

            else -> FlutterFirebaseCorePlugin.o(
                target as GeneratedAndroidFirebaseCore.Result,
                task
            )
        }
    }

    /**
     * The framework's handled flag reaches the keyboard callback unchanged.
     */
    override fun onFrameworkResponse(handledByFramework: Boolean) {
        (target as KeyboardManager.Responder.OnKeyEventHandledCallback).onKeyEventHandled(
            handledByFramework
        )
    }

    override fun a(item: Any): Int {
        // Both casts run before any check, so an item of the wrong type throws instead of scoring
        // 0.
        val reference = target as R0.p_2
        val candidate = item as f1.k_2
        val name = candidate.b
        // Scores 0 unless the candidate's name matches the reference's or its alternative.
        if (!name.equals(reference.m) && !name.equals(f1.w_2.b(reference))) {
            return 0
        }
        // This check is reached only after a name match. For example, a matching name with c
        // returning false still scores 0, so 1 requires both tests to pass.
        if (candidate.c(reference, false)) {
            return 1
        }
        return 0
    }
}
