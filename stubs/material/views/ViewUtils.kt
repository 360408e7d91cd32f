// Stand-ins for material's view helpers (R8-merged, used by app/tasks/BackgroundTask.java kind 20):
// applyState keeps the state given on the view (its tag); ViewState is the state the kind-20
// constructor takes.
package views

import android.view.View
import com.google.android.gms.common.internal.z_2

class ViewState

object ViewUtils {
    @JvmStatic
    fun applyState(view: View, state: z_2?) = view.setTag(state)
}
