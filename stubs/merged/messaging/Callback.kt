// Stand-in for a library interface merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package messaging

interface Callback {
    fun onOpen(message: Message): Boolean
    fun onClose(message: Message, z: Boolean)
}
