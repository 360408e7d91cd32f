// Stand-ins for media3's analytics collector as the merged files use it (dispatch kind 3, ActionRunnable kinds
// 19 and 20): event times, the period tracker, and events sent to its listeners until they are
// released.
package analytics

import android.os.SystemClock
import media.MediaInfo
import playback.PeriodId

class AnalyticsCollector {
    @JvmField val listeners = Listeners()
    @JvmField val tracker = Tracker()

    fun createEventTime(): Long = SystemClock.elapsedRealtime()

    fun eventTimeFor(period: PeriodId): Long = createEventTime()

    fun sendEvent(eventTime: Long, eventId: Int, event: Any) = listeners.send(eventTime, eventId, event)

    class Tracker {
        @JvmField var currentPeriod: Any? = null
    }

    class Listeners {
        @JvmField val handlers = ArrayList<(Long, Int, Any) -> Unit>()
        @JvmField var released = false

        fun send(eventTime: Long, eventId: Int, event: Any) {
            if (!released) handlers.forEach { it(eventTime, eventId, event) }
        }

        fun release() {
            released = true
            handlers.clear()
        }
    }
}

class ListenerEvent(@JvmField val kind: Int)

class MediaInfoEvent(@JvmField val info: MediaInfo?)
