// Stand-ins for a merged library's event listener and value map (dispatch kinds 4 and 5).
package events

interface EventListener {
    fun onValueChanged(name: String, value: String?)
    fun onValuesChanged(name: String, values: Map<*, *>?, extra: Any?)
}

class EventValues {
    @JvmField val values = HashMap<String, Any?>()
}
