// Stand-in for androidx.activity's ActivityResultRegistry as the merged files use it (mediautil/
// DispatchRunnable.kt types 1 and 2 read fields that the library keeps private): request codes by key,
// the callback of each key, the launched keys and the results kept until a callback comes.
package result

import android.content.Intent
import androidx.activity.result.ActivityResult

open class ResultRegistry {
    @JvmField val rcToKey = HashMap<Int, String>()
    @JvmField val keyToCallback = HashMap<String, CallbackEntry>()
    @JvmField val launchedKeys = ArrayList<String>()
    @JvmField val parsedPendingResults = HashMap<String, Any?>()
    @JvmField val pendingResults = HashMap<String, Any?>()

    /** Delivers an activity's result to the callback of its request code's key, or keeps it. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val key = rcToKey[requestCode] ?: return false
        val result = ActivityResult(resultCode, data)
        val callback = keyToCallback[key]?.callback
        if (callback == null) {
            parsedPendingResults.remove(key)
            pendingResults[key] = result
        } else if (launchedKeys.remove(key)) {
            callback.onResult(result)
        }
        return true
    }
}

class CallbackEntry(@JvmField val callback: ResultCallback?)

fun interface ResultCallback {
    fun onResult(result: Any?)
}
