package ai.velvatro.sdk.network

import mediautil.ConnectivityMonitor
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's HTTP client: post sends a JSON body to a URL and gives the HTTP status, its message and
 * the JSON reply.
 */
class HttpClient {
    companion object {
        /** Null when nothing could be sent or received; a reply that is no JSON gives no body. */
        @JvmStatic
        fun post(url: String, body: JSONObject?): ConnectivityMonitor? = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write((body ?: JSONObject()).toString().toByteArray()) }
            val status = connection.responseCode
            val stream = if (status < 400) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
            ConnectivityMonitor(status, connection.responseMessage ?: "").apply {
                helper = try { JSONObject(text) } catch (e: Exception) { null }
            }
        } catch (e: IOException) {
            null
        }
    }
}
