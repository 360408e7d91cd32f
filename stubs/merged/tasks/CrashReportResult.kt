// Stand-in for Play services' TaskCompletionSource as the merged files name it (androidx/media3/
// exoplayer/hls/ActionRunnable.kt): settles a real play-services-tasks Task.
package tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class CrashReportResult {
    private val source = TaskCompletionSource<Any?>()
    val task: Task<Any?> get() = source.task

    fun onSuccess(value: Any?) = source.setResult(value)
    fun onError(error: Exception) = source.setException(error)
}
