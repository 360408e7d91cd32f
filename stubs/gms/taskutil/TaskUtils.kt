// Stand-in for an R8-merged Firebase task helper (used by app/tasks/BackgroundTask.java kind 18): a task
// already completed with the value, over Play services' Tasks.
package taskutil

import async.PendingTask
import com.google.android.gms.tasks.Tasks

object TaskUtils {
    @JvmStatic
    fun completed(value: Any?) = PendingTask(Tasks.forResult(value))
}
