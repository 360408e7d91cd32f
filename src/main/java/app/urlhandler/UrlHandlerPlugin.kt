/*
 * Forwards the data string of the launching intent and of later intents to Flutter as openUrl
 * calls on the flutter_handle_url channel. Attaching to the engine creates the channel, and
 * attaching to an activity sends that activity's current intent and registers for new ones; each
 * detach method undoes its matching step. Because every call goes through the nullable channel, a
 * link arriving before the engine attaches or after it detaches is not sent.
 */
package app.urlhandler

import android.content.Intent
import android.os.Build
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class UrlHandlerPlugin: FlutterPlugin, MethodChannel.MethodCallHandler , ActivityAware ,
    PluginRegistry.NewIntentListener{
    /**
     * This is null while detached from the engine, and every use goes through ?., so calls made
     * then do nothing.
     */
    private var channel : MethodChannel? = null
   private var  activityBinding:  ActivityPluginBinding?=null


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_handle_url")
        this.channel = channel
         Log.d("flutter","注册channel1")
        channel.setMethodCallHandler(this)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("flutter", "onDetachedFromEngine1")
        channel?.setMethodCallHandler(null)
        channel = null

    }


    override fun onDetachedFromActivity() {
        // The listener is removed before the binding is dropped, so the old activity stops
        // delivering intents here.
        activityBinding?.removeOnNewIntentListener(this)
        activityBinding = null
    }

    /**
     * The activity's link was already sent when it first attached, so only the binding and the
     * intent listener come back after a configuration change.
     */
    override fun onReattachedToActivityForConfigChanges(activityBinding: ActivityPluginBinding) {
        this.activityBinding = activityBinding
        activityBinding.addOnNewIntentListener(this)
    }

    @Synchronized
    override fun onAttachedToActivity(activityBinding: ActivityPluginBinding) {
        this.activityBinding = activityBinding
        if( activityBinding.activity.intent!=null){
            // dataString is null for an intent without data, and that null is then sent as the
            // argument.
            channel?.invokeMethod("openUrl", activityBinding.activity.intent.dataString);
        }

        activityBinding.addOnNewIntentListener(this)

    }

    override fun onDetachedFromActivityForConfigChanges() {

        activityBinding?.removeOnNewIntentListener(this)
        activityBinding = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else {
            result.notImplemented()
        }
    }


    override fun onNewIntent(intent: Intent): Boolean {
        channel?.invokeMethod("openUrl", intent.dataString);
        // Returning true tells the registry that this plugin handled the intent.
        return true
    }
}
