// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package futures

import tasks.PushTaskFuture
import java.util.concurrent.Callable

/** Runs a callable and completes the future with its result or its exception. */
class DelayedAction<T>(val kind: Int, private val future: PushTaskFuture<T>, private val callable: Callable<T>) : Runnable {
    override fun run() {
        try {
            future.setResult(callable.call())
        } catch (e: Exception) {
            future.setException(e)
        }
    }
}
