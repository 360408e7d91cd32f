// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package logging

import android.util.Log

object LogHelper {
    @JvmStatic
    fun logWithId(id: Int, message: String, tag: String) {
        Log.w(tag, message + id)
    }
}
