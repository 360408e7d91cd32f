// Stand-in for the firebase_core Flutter plugin (a pub package, not in the tree), its R8-named
// statics: h and o hand a finished task to a Pigeon result, m looks up an app's options.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.android.gms.tasks.TaskCompletionSource

object FlutterFirebaseCorePlugin {
    @JvmStatic
    fun h(result: GeneratedAndroidFirebaseCore.VoidResult, task: Task<*>) {
        if (task.isSuccessful) result.success() else result.error(task.exception!!)
    }

    @JvmStatic
    fun o(result: GeneratedAndroidFirebaseCore.Result, task: Task<*>) {
        if (task.isSuccessful) result.success(task.result) else result.error(task.exception!!)
    }

    /** The options of the app of that name; only the default app exists here. */
    @JvmStatic
    fun m(appName: String?, result: TaskCompletionSource<Any?>?) {
        try {
            check(appName == "[DEFAULT]") { "FirebaseApp with name $appName doesn't exist." }
            val app = FirebaseApp.getInstance()
            result?.setResult(mapOf("appId" to app.applicationId, "messagingSenderId" to app.gcmSenderId))
        } catch (e: Exception) {
            result?.setException(e)
        }
    }
}
