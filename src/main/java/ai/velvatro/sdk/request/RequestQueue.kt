package ai.velvatro.sdk.request

import ai.velvatro.sdk.VelvaTro
import android.content.Context
import app.util.VelvaTroUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The SDK's request queue: sends its requests to the server one at a time, in order. */
class RequestQueue(context: Context) {
    val queue: MutableList<ServerRequest> = ArrayList()
    private var busy = false

    fun onQueueChanged() {
        VelvaTroUtils.logDebug("Request queue holds ${queue.size}")
    }

    /** Sends the first queued request unless one is on its way; the next follows its reply. */
    fun processNextQueueItem() {
        val request = synchronized(lock) {
            if (busy || queue.isEmpty()) return
            busy = true
            queue[0]
        }
        val velvaTro = VelvaTro.instance
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (velvaTro != null) sendServerRequest(velvaTro, request)
            } finally {
                synchronized(lock) {
                    queue.remove(request)
                    busy = false
                    onQueueChanged()
                }
                processNextQueueItem()
            }
        }
    }

    companion object {
        @JvmField val lock = Any()
        lateinit var requestQueueInstance: RequestQueue
    }
}
