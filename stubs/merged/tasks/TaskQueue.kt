// Stand-in for a merged library's task queue (dispatch/DispatchRunnable.kt kind 1): runs what is
// queued on its executor, in order.
package tasks

import java.util.concurrent.Executor

class TaskQueue(private val executor: Executor) {
    fun enqueue(task: Runnable) = executor.execute(task)
}
