package link

import org.json.JSONArray

/** A list of {key, value} objects (custom event data, link data). */
class CustomDataBuilder : JSONArray()
