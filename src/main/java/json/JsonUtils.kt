package json

import android.app.Application
import org.json.JSONObject

object JsonUtils {
    /** A field's value, or null when missing. */
    @JvmStatic
    fun getField(name: String, json: JSONObject): Any? = if (json.isNull(name)) null else json.get(name)

    /** Whether the app's Application class was written in Kotlin. */
    @JvmStatic
    fun isKotlinApp(application: Application?): Boolean =
        application?.javaClass?.isAnnotationPresent(Metadata::class.java) == true
}
