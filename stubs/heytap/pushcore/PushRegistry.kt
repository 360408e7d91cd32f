// Stand-in for the heytap push SDK's registry (R8-merged, used by app/tasks/BackgroundTask.java kind 10):
// the message receivers and the callbacks registered with the push client.
package pushcore

import pushcallback.CallbackEntry
import pushparser.ReceiverEntry
import java.util.concurrent.CopyOnWriteArrayList

class PushRegistry {
    @JvmField val receivers = CopyOnWriteArrayList<ReceiverEntry>()
    @JvmField val callbacks = CopyOnWriteArrayList<CallbackEntry>()

    companion object {
        @JvmField val instance = PushRegistry()
    }
}
