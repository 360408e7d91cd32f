// Stand-ins for media3's HLS timelines (ActionRunnable kind 13): a playlist's duration and position, and a
// placeholder of a duration alone.
package timeline

open class PlaylistTimeline(private val duration: Long, private val position: Long) {
    fun durationUs(): Long = duration
    fun positionUs(): Long = position
}

class PlaceholderTimeline(duration: Long) : PlaylistTimeline(duration, 0)
