package share

import org.json.JSONObject

/** The share card of a link: title, desc, image. */
class ShareData : JSONObject()
