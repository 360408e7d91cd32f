// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called). sdkInt: the device's API
// level (ActionRunnable kinds 19 and 20).
package mediautil

object MediaUtil {
    @JvmField val sdkInt = android.os.Build.VERSION.SDK_INT

    /** A line of a media list: its text, trimmed. */
    @JvmStatic
    fun parseLine(line: String?): Any = line?.trim() ?: ""
}
