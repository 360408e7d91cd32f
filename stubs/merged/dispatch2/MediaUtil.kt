// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package dispatch2

object MediaUtil {
    /** A line of a media list: its text, trimmed. */
    @JvmStatic
    fun parseLine(line: String?): Any = line?.trim() ?: ""
}
