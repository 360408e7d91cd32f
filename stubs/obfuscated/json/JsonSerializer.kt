// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): the shared Gson.
package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object JsonSerializer {
    val gson: Gson = GsonBuilder().create()
}
