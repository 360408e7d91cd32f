// Stand-in for an R8-named callback of the attribution SDK (name kept as the code calls it): the
// reply of a campaign load report, which the SDK does not use.
package androidx.databinding

import mediautil.ConnectivityMonitor

class r_2 {
    fun onResponse(response: ConnectivityMonitor?) {}
}
