// Stand-in for media3's HLS playlist load (ActionRunnable kinds 0 and 10): the URIs it was asked to load, whether
// it finished, and whether it was cancelled (interrupting a running load or not).
package playlist

import android.net.Uri

class CacheLoadTask {
    @JvmField var finished = false
    @JvmField var cancelled = false
    @JvmField val loads = ArrayList<Uri?>()

    fun load(uri: Uri?) {
        loads.add(uri)
    }

    fun cancel(mayInterrupt: Boolean) {
        cancelled = true
        finished = finished || mayInterrupt
    }
}
