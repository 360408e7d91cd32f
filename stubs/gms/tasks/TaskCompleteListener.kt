// Stand-in for Play services' await listener (used by app/util/VelvaTroUtils.kt): opens its latch
// when the task succeeds, fails or is canceled.
package tasks

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CountDownLatch

class TaskCompleteListener : OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener {
    val latch = CountDownLatch(1)

    override fun onSuccess(result: Any?) = latch.countDown()
    override fun onFailure(e: Exception) = latch.countDown()
    override fun onCanceled() = latch.countDown()
}
