package link

import api.ApiUrls
import org.json.JSONObject

/** The body of a link request, and where it goes. */
class LinkRequest : JSONObject() {
    val redirections = JSONObject()
    val url: String get() = ApiUrls.linkUrl
}
