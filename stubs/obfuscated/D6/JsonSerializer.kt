// Stand-in for an R8-renamed helper of the app (name kept as the code calls it): the shared Gson.
package D6

import com.google.gson.Gson

object JsonSerializer {
    val gson: Gson = json.JsonSerializer.gson
}
