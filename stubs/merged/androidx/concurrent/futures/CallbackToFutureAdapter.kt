// Stand-in for androidx.concurrent's CallbackToFutureAdapter (not in the app's build; used by
// androidx/media3/exoplayer/CallbackForwarder.kt): a resolver is given a completer of the future it backs.
package androidx.concurrent.futures

object CallbackToFutureAdapter {
    fun interface Resolver<T> {
        fun attachCompleter(completer: Completer<T>): Any?
    }

    class Completer<T>(private val future: l) {
        fun set(value: T): Boolean = future.complete(value)
        fun setException(error: Throwable): Boolean = future.completeExceptionally(error)
        fun setCancelled(): Boolean = future.cancel(false)
    }
}
