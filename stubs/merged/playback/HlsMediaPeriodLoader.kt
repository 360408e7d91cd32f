// Stand-ins for media3's HLS media source as ActionRunnable kind 13 refreshes it: its timeline, playlist,
// duration, live state and flags, and the sample queue refreshed in place or the reload; PeriodId a
// media period's id (ActionRunnable kind 20).
package playback

import timeline.PlaylistTimeline

class HlsMediaPeriodLoader(@JvmField val playlist: Any?) {
    @JvmField var timeline: PlaylistTimeline? = null
    @JvmField var durationUs = 0L
    @JvmField var released = false
    @JvmField var isLive = false
    @JvmField var flags = 0
    @JvmField var isPrepared = false
    @JvmField var reloads = 0
    @JvmField val sampleQueue = SampleQueue()

    fun reload() {
        reloads++
    }

    class SampleQueue {
        @JvmField var durationUs = 0L
        @JvmField var positionUs = 0L
        @JvmField var isLive = false

        fun refresh(durationUs: Long, positionUs: Long, isLive: Boolean) {
            this.durationUs = durationUs
            this.positionUs = positionUs
            this.isLive = isLive
        }
    }
}

class PeriodId(@JvmField val uid: Any)
