// Stand-ins for R8-merged internals of Firebase Cloud Messaging (used by app/tasks/BackgroundTask.java kind
// 18): the message intent, the requests to the Play services app and the executor that listens to them.
// The Play services app cannot run here: a request succeeds only when the device has Play services
// (GoogleApiAvailability), and then answers with its own data.
package messaging

import android.content.Context
import android.os.Bundle
import async.PendingTask
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.concurrent.Executor

class PushIntentHolder(@JvmField val intent: android.content.Intent)

class MessageRequest(@JvmField val requestId: Int, @JvmField val what: Int, @JvmField val data: Bundle, @JvmField val oneWay: Int)

class PushTokenTracker private constructor(private val context: Context) {
    @JvmField var nextRequestId = 0
    @JvmField val sent = ArrayList<MessageRequest>()

    fun send(request: MessageRequest): PendingTask {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            return PendingTask(Tasks.forException<Bundle>(IOException("MISSING_INSTANCEID_SERVICE")))
        }
        synchronized(sent) { sent.add(request) }
        return PendingTask(Tasks.forResult(request.data))
    }

    companion object {
        private var instance: PushTokenTracker? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context) = instance ?: PushTokenTracker(context.applicationContext).also { instance = it }
    }
}

object ExecutorHolder {
    @JvmField val EXECUTOR = Executor { it.run() }
}
