// Stand-ins for R8-merged task helpers of Firebase (used by app/tasks/BackgroundTask.java kinds 17, 18)
// over Play services' real Task: a pending task, the listener that counts a latch down when it
// completes, and the completion source of a crash report.
package async

import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class PendingTask(@JvmField val task: Task<*>) {
    fun addCompletionListener(executor: Executor, listener: LatchCompletionListener) {
        task.addOnCompleteListener(executor) { listener.onComplete(it) }
    }
}

class LatchCompletionListener(private val latch: CountDownLatch) {
    fun onComplete(task: Task<*>) = latch.countDown()
}

/** Where a crash report's sending ends (its task gives the report sent, or the failure). */
class CrashReportResult : com.google.android.gms.tasks.TaskCompletionSource<Any?>()
