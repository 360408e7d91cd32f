// Stand-ins for the app's merged PAG player pool (mediautil/DispatchRunnable.kt's else branch): the
// manager's handler and the codes of the players it was told are released, a pooled player, and the
// setting to release players under their lock.
package pag

import android.os.Handler
import org.libpag.PAGPlayer

class PagManager(@JvmField val handler: Handler) {
    @JvmField val released = ArrayList<Int>()
}

class PooledPlayer : PAGPlayer()

object PagConfig {
    @JvmField var syncRelease = false
}
