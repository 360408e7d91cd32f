// Stand-in for material's side-sheet settle runnable (dispatch kind 25): the behavior it settles, the
// state it settles to, and whether a settle step is posted; settleTo posts the next step on the main
// looper as dispatch.DispatchRunnable kind 25.
package settling

import android.os.Handler
import android.os.Looper
import dispatch.DispatchRunnable

class SettleTracker(@JvmField val behavior: Any) {
    @JvmField var posted = false
    @JvmField var targetState = 0

    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            posted = true
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 25))
        }
    }
}
