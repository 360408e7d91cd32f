// Stand-in for a library interface merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package subtitle

interface Factory {
    fun getBehavior(format: format.Format?): Int
    fun supportsFormat(format: format.Format?): Boolean
    fun createParser(format: format.Format?): Parser
}
