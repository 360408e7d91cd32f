// Stand-ins for R8-named parts of media3's HLS playlist tracker (ActionRunnable kind 0): u_2 a playlist bundle
// whose c holds the tracker n_2, whose b.d are the playlist loads by URI; m_2 a playlist request of
// URI m.
package androidx.media3.exoplayer.hls

import android.net.Uri
import playlist.CacheLoadTask

class u_2(@JvmField val c: Lazy<n_2>)

class m_2(@JvmField val m: Uri)

class n_2 {
    @JvmField val b = Loads()

    class Loads {
        @JvmField val d = HashMap<Uri, CacheLoadTask>()
    }
}
