// Stand-in for the heytap push SDK's message store (R8-merged, used by app/tasks/BackgroundTask.java kind
// 10): keeps each data message's content under its task id in the shared preferences file of that name.
package transmit

import android.content.Context
import com.heytap.msp.push.mode.DataMessage

object JsonUtils {
    @JvmStatic
    fun persist(context: Context, name: String, message: DataMessage?) {
        if (message == null) return
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(message.taskID, message.content).apply()
    }
}
