// Stand-in for a merged library's cached source (dispatch kind 14): refresh loads the value again.
package sources

class CacheSource(private val load: () -> Any?) {
    @JvmField var value: Any? = null

    fun refresh() {
        value = load()
    }
}
