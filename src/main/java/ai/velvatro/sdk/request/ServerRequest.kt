package ai.velvatro.sdk.request

import android.content.Context
import app.request.PostData
import app.util.VelvaTroUtils
import mediautil.ConnectivityMonitor
import environment.ServerEnvironment
import org.json.JSONObject
import velvatro.events.CampaignResponseCallback

/**
 * requestPath is a val set in init, so it is GET_EVENT for every subclass.
 */
abstract class ServerRequest internal constructor(context: Context) {
    /**
     * The request path of this server request.
     */
    val requestPath: RequestPath
    /**
     * Starts as an empty JSONObject; it is null only if a caller assigns null.
     */
    var params: JSONObject? = null

    /**
     * The callback to call once the response has been received.
     */
    var callback: CampaignResponseCallback? = null

    /**
     * Returns the post data to be sent with this request.
     */
    abstract fun getPost(): PostData

    /**
     * Called when the request succeeds.
     *
     * @param resp The response of the request
     */
    abstract fun onSuccess(resp: ConnectivityMonitor)

    /**
     * Called when the request fails or an error occurs.
     *
     * @param statusCode    The error code
     * @param error         A message describing the error
     */
    abstract fun onFailure(statusCode: Int, error: String)

    init {
        requestPath = RequestPath.GET_EVENT
        params = JSONObject()
        val environment = ServerEnvironment.instance
        val settings = VelvaTroUtils.getLinkSettings(context)
        // Seconds since the epoch, not milliseconds: 1_700_000_000_123 ms becomes 1_700_000_000.
        val timeStamp: Long = System.currentTimeMillis() / 1000
    }
}
