// Stand-in for Play services' whenAll listener (used by app/util/VelvaTroUtils.kt): completes its
// future once all of its tasks are done; with a failure or a cancel it fails.
package tasks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

class AllTasksListener(private val count: Int, private val future: PushTaskFuture<Void?>) :
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    private var done = 0
    private var failure: Exception? = null

    override fun onSuccess(result: Any?) = step(null)
    override fun onFailure(e: Exception) = step(e)
    override fun onCanceled() = step(CancellationException())

    @Synchronized
    private fun step(e: Exception?) {
        if (e != null) failure = e
        if (++done < count) return
        val f = failure
        if (f == null) future.setResult(null) else future.setException(ExecutionException("$count tasks, some failed", f))
    }
}
