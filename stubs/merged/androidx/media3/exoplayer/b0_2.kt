// Stand-ins for R8-named parts of media3's player: H the player (its listener set l, whose e queues an
// event to each listener through mediautil.DispatchRunnable type 0, and its analytics collector q),
// y a player listener of H (ActionRunnable kinds 19 and 20), g_2 a media source callback (ActionRunnable kind 20), and b0_2
// a PlayerMessage (its target a, type d, payload e) that b marks processed, waking those waiting for
// it (dispatch kind 13).
package androidx.media3.exoplayer

import analytics.AnalyticsCollector
import mediautil.DispatchRunnable
import mediautil.ListenerEvent
import mediautil.ListenerHolder
import java.util.concurrent.CopyOnWriteArraySet

class H {
    @JvmField val l = ListenerSet()
    @JvmField val q = AnalyticsCollector()

    class ListenerSet {
        @JvmField val holders = CopyOnWriteArraySet<ListenerHolder>()

        @Suppress("UNCHECKED_CAST")
        fun e(eventFlag: Int, event: Any) =
            DispatchRunnable(holders, eventFlag, 0, ListenerEvent { (it as (Int, Any) -> Unit)(eventFlag, event) }).run()
    }
}

class y(@JvmField val a: H)

class g_2

class b0_2(@JvmField val a: Target, @JvmField val d: Int, @JvmField val e: Any?) {
    @JvmField var isProcessed = false

    @Synchronized
    fun b(processed: Boolean) {
        isProcessed = isProcessed || processed
        (this as Object).notifyAll()
    }

    fun interface Target {
        @Throws(ExoPlaybackException::class)
        fun d(messageType: Int, payload: Any?)
    }
}
