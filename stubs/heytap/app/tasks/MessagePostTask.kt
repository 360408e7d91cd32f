// Stand-in for the heytap push SDK's command delivery (R8-merged, used by app/tasks/BackgroundTask.java
// kind 10): hands the command to the callback.
package app.tasks

import pushcallback.CallbackEntry
import pushmode.MessageCommand

class MessagePostTask(private val callback: CallbackEntry, private val command: MessageCommand) : Runnable {
    override fun run() { callback.commands.add(command) }
}
