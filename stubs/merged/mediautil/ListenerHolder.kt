// Stand-ins for media3's ListenerSet parts that mediautil/DispatchRunnable.kt (type 0) names: a
// listener with the event flags queued for it, and an event handed to each listener.
package mediautil

class ListenerHolder(@JvmField val listener: Any?) {
    @JvmField var released = false
    @JvmField var pending = false
    @JvmField val flags = LinkedHashSet<Int>()
}

fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
