// Stand-in for an R8-merged class of the attribution SDK (name kept as the code calls it): A POSTs
// a JSON body to a URL and gives the HTTP status, its message and the JSON reply.
package androidx.databinding

import mediautil.ConnectivityMonitor
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class p_2(val kind: Int) {
    companion object {
        /** Null when nothing could be sent or received; a reply that is no JSON gives no body. */
        @JvmStatic
        fun A(url: String, body: JSONObject?): ConnectivityMonitor? = try {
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
