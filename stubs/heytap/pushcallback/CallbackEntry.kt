// Stand-in for the heytap push SDK's callback entry (R8-merged, used by app/tasks/BackgroundTask.java
// kinds 10, 15): type 0 takes commands, which it keeps in [commands]; other types hand data messages
// to the app's service.
package pushcallback

import pushmode.MessageCommand

class CallbackEntry(@JvmField val type: Int) {
    @JvmField val commands = java.util.concurrent.CopyOnWriteArrayList<MessageCommand>()
}
