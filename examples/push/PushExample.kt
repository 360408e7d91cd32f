/*
 * Drives the push library one step per run, the step chosen by the first argument, and prints each
 * outcome as a "push ..." line. Steps that start asynchronous work hand a Callback to the library
 * and then call runUntil. runUntil pumps the Robolectric main looper and sleeps until the
 * callback's fields show a result or ten seconds pass. The dropkey step edits the application's
 * metadata in the shadow package manager, so it only changes what steps that read that metadata
 * afterwards see.
 */
package push

import android.os.Bundle
import android.os.Looper
import com.draretra.lib.push.IPluginCallback
import com.draretra.lib.push.IPushCallback
import com.draretra.lib.push.PushKit
import com.draretra.lib.push.PushManager
import com.draretra.lib.push.PushResult
import com.draretra.lib.push.core.ILog
import com.draretra.lib.push.fcm.FcmPush
import com.draretra.lib.push.oppo.OppoPush
import com.draretra.lib.push.vivo.VivoPush
import com.google.firebase.messaging.FirebaseMessaging
import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The push library's example (examples/push.host), calling PushKit as the app's caller would, one
 * step per `run push.PushExample <step> [args]` line: `init` (logger, waitPushInit), `register
 * [areaCode]`, `dropkey <vendor> <KEY>` (the app built without that key), `plugin` (an
 * IPluginCallback on each channel), `bundles`, `settings` (auto-init, the push preferences),
 * `unregister`. It prints `push ...` lines.
 */
object PushExample {
    /**
     * A getter, so each use asks Robolectric for the current application instead of keeping one
     * captured when the object was first loaded.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Prints the library's log lines. */
    open class Logger : ILog {
        override fun d(tag: String, msg: String) = println("push log D $tag $msg")
        override fun i(tag: String, msg: String) = println("push log I $tag $msg")
        override fun w(tag: String, msg: String) = println("push log W $tag $msg")
        override fun w(tag: String, msg: String, e: Throwable?) = println("push log W $tag $msg $e")
        override fun w(tag: String, e: Throwable?) = println("push log W $tag $e")
        override fun v(tag: String, msg: String) = println("push log V $tag $msg")
        override fun e(tag: String, msg: String) = println("push log E $tag $msg")
        override fun e(tag: String, e: Throwable?) = println("push log E $tag $e")
        override fun e(tag: String, msg: String, e: Throwable?) = println("push log E $tag $msg $e")
    }

    /** What the caller gets back from waitPushInit and register. */
    class Callback : IPushCallback {
        /**
         * Counts onModuleConfig calls; the init step waits until this is above zero.
         */
        var configured = 0
        /**
         * Stays null until onUpdated runs, which is what the register step waits for.
         */
        var all: List<PushResult>? = null
        var successful: List<PushResult>? = null

        /**
         * Overwrites both lists on every call, so after several updates only the latest pair is
         * kept.
         */
        override fun onUpdated(resultList: List<PushResult>?, succesResults: List<PushResult>?) {
            all = resultList
            successful = succesResults
        }

        override fun onModuleConfig() {
            configured++
        }

        override fun onGeTuiWatchCallBack(bundle: Bundle?) {}
    }

    @JvmStatic
    fun main(args: Array<String>) {
        // The first argument selects the step; an empty argument array throws
        // ArrayIndexOutOfBoundsException before any branch runs.
        when (args[0]) {
            "init" -> {
                // The logger is set before waitPushInit, so it is already in place when the
                // library starts logging during init.
                PushKit.setLogger(Logger())
                val callback = Callback()
                PushKit.waitPushInit(app, callback)
                // On timeout this falls through and the module list is still printed.
                runUntil { callback.configured > 0 }
                // Each TYPE is converted with toByte() for getPush; a channel with no module gives
                // null through the safe calls and prints as null.
                val channels = listOf(FcmPush.TYPE, VivoPush.TYPE, OppoPush.TYPE)
                    .map { PushManager.getInstance().getPush(it.toByte())?.javaClass?.simpleName }
                println("push modules ready: $channels")
            }
            "register" -> {
                val callback = Callback()
                // getOrNull(1) passes null when no area code is given, and the same value is
                // echoed in the output line.
                PushKit.register(app, args.getOrNull(1), callback)
                runUntil { callback.all != null }
                println("push register areaCode=${args.getOrNull(1)}: ${callback.all!!.size} tried, successful types ${callback.successful!!.map { it.type }}")
                callback.all!!.forEach { println("push result $it") }
            }
            "dropkey" -> {
                // Reaches into Robolectric's mutable PackageInfo for this package, so removing an
                // entry changes the metadata the app reads for the rest of the run. For example,
                // `dropkey vivo API_KEY` removes "push.vivo.API_KEY".
                val metaData = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
                metaData.remove("push.${args[1]}.${args[2]}")
                println("push the app ships no ${args[1]} ${args[2]}")
            }
            "plugin" -> for (type in listOf(FcmPush.TYPE, VivoPush.TYPE, OppoPush.TYPE)) {
                PushManager.getInstance().getPush(type.toByte())?.pluginCallback = object : IPluginCallback {
                    override fun onNewToken(result: PushResult?) = println("push plugin $type onNewToken $result")
                }
            }
            "bundles" -> {
                // Holds a string, an int and a null string, so the output shows how
                // inflatePushDataFromBundle treats each kind of value.
                val bundle = Bundle().apply {
                    putString("lesson", "42")
                    putInt("count", 3)
                    putString("note", null)
                }
                for (type in listOf(FcmPush.TYPE, OppoPush.TYPE, 7)) {
                    println("push bundle type $type -> ${PushKit.inflatePushDataFromBundle(type.toByte(), bundle)}")
                }
            }
            "settings" -> {
                // FirebaseMessaging's own flag is read right after, so the output shows whether
                // the setting reached FCM.
                PushKit.setAutoInitEnable(false)
                println("push FCM auto-init ${FirebaseMessaging.getInstance().isAutoInitEnabled}")
                // A value is written first so that clearSp has something to remove and the before
                // and after maps differ.
                PushKit.getSp(app)!!.edit().putString("lastAreaCode", "CN").apply()
                println("push sp ${PushKit.getSp(app)!!.all}")
                PushKit.clearSp(app)
                println("push sp after clearSp ${PushKit.getSp(app)!!.all}")
            }
            "unregister" -> {
                PushKit.unRegister(app)
                // A condition that never holds, so this always waits the full 10 s and gives the
                // library's threads time to finish before the state is read.
                runUntil { false }
                println("push unregistered: vivo regId ${PushClient.getInstance(app).regId}, heytap regId ${HeytapPushManager.getRegisterID()}, callback ${PushManager.getInstance().pushCallback}")
            }
            else -> throw IllegalArgumentException("unknown step ${args[0]}")
        }
    }

    /** Lets the main looper and the library's threads run until done() holds, 10 s at most. */
    fun runUntil(done: () -> Boolean) {
        // If done() already holds, the deadline is now, so the do-while body still runs once and
        // then exits. Otherwise it loops about every 10 ms plus idle time, up to 10 000 ms.
        val end = System.currentTimeMillis() + (if (done()) 0 else 10_000)
        do {
            // Runs the tasks already posted to the main looper; the sleep that follows gives
            // background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < end)
    }
}
