package ai.velvatro.sdk.network

import dispatch2.ConnectivityMonitor

/** The reply of a campaign load report, which the SDK does not use. */
class ResponseCallback {
    fun onResponse(response: ConnectivityMonitor?) {}
}
