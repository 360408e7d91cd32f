// Stand-in for an R8-merged task (used by work/WorkCallable.kt; the code builds only kind 8): calls the
// callable and hands its result to the callback.
package task

import callback.ReleaseCallback
import java.util.concurrent.Callable

class CallbackTask(@JvmField val kind: Int, private val callable: Callable<*>?, private val callback: ReleaseCallback?) : Runnable {
    override fun run() {
        val result = callable?.call()
        callback?.onRelease(result)
    }
}
