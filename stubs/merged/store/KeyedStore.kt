// Stand-in for a merged library's table of values by int key (mediautil/DispatchRunnable.kt type 3).
package store

class KeyedStore {
    @JvmField val table = HashMap<Int, Any?>()
}
