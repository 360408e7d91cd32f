package ai.velvatro.sdk.network

import mediautil.ConnectivityMonitor

/** The reply of a campaign load report, which the SDK does not use. */
class ResponseCallback {
    fun onResponse(response: ConnectivityMonitor?) {}
}
