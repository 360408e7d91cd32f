/*
 * Posts requestBody to url through HttpClient to create a short link and reports the outcome to a
 * DeepLinkCallback. Each path through run ends in one onSuccess or onFailure call. A missing
 * client gives ERROR_INVALID_REQUEST. A non-200 state or a null body gives ERROR_GATEWAY. A 200
 * reply whose settings code is not SUCCESS passes on the server's code and message.
 */
package ai.velvatro.sdk.request

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.network.HttpClient
import app.task.ShortLink
import app.util.VelvaTroUtils
import mediautil.ConnectivityMonitor
import links.DeepLinkCallback
import org.json.JSONException
import org.json.JSONObject
import status.ResponseCode

class CreateLinkLambda(
    private val velvaTro: VelvaTro?,
    private val url: String,
    private val requestBody: JSONObject?,
    private val callback: DeepLinkCallback
) {
    fun run() {
        // Without a VelvaTro or its httpClient, no request is sent and this counts as a null
        // response.
        val response: ConnectivityMonitor? = if (velvaTro != null && velvaTro.httpClient != null) {
             HttpClient.post(url, requestBody)
        } else {
            null
        }

        if (response == null) {
            callback.onFailure(ResponseCode.ERROR_INVALID_REQUEST.code, "Response is null.")
            return
        }

        // Only HTTP state 200 is parsed; any other state fails with ERROR_GATEWAY and includes
        // response.listeners in the message.
        if (response.state == 200) {
            val responseBody = response.helper as JSONObject?
            if (responseBody == null) {
                callback.onFailure(ResponseCode.ERROR_GATEWAY.code, "Response body is null.")
            } else {
                // A 200 reply still fails unless the settings code equals SUCCESS; a null server
                // message becomes an empty string.
                if (response.getSettings().code == ResponseCode.SUCCESS.code) {
                    val shortLink = ShortLink()
                    // Fields start empty, so onSuccess always receives non-null strings even when
                    // data or a key is absent.
                    shortLink.linkTemplate = ""
                    shortLink.shortHash = ""
                    shortLink.linkUrl = ""

                    val resp: JSONObject = if (response.helper != null) (response.helper as JSONObject) else JSONObject()
                    // Parse errors are only logged, and onSuccess still runs with the fields set
                    // before the error; for example, {"data":{"short_hash":"abc"}} yields an empty
                    // template and URL and a shortHash of "abc".
                    try {
                        // isNull is true both for a missing "data" key and for an explicit JSON
                        // null, so either one skips parsing.
                        if (!resp.isNull("data")) {
                            val jsonData: JSONObject = resp.getJSONObject("data")
                            if (jsonData.has("link_template")) {
                                shortLink.linkTemplate = jsonData.getString("link_template")
                            }
                            if (jsonData.has("short_hash")) {
                                shortLink.shortHash = jsonData.getString("short_hash")
                            }
                            if (jsonData.has("link_url")) {
                                shortLink.linkUrl = jsonData.getString("link_url")
                            }

                        }
                    } catch (e: JSONException) {
                        VelvaTroUtils.logWarning("The parser request returns occurred exception." + e.message)
                    } catch (e: Exception) {
                        VelvaTroUtils.logWarning("parser request returns occurred exception." + e.message)
                    }

                    callback.onSuccess(shortLink)

                } else {
                    val errorCode = response.getSettings().code
                    val status = response.getSettings().message
                    callback.onFailure(errorCode, status ?: "")
                }
            }
        } else {
            callback.onFailure(ResponseCode.ERROR_GATEWAY.code, "Network request error ${response.listeners}")
        }
    }
}
