// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package mediautil

import android.util.Log

object MediaLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }
}
