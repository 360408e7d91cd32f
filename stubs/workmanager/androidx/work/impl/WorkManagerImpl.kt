// Stand-in for WorkManager's WorkManagerImpl (used by app/scheduler/BackgroundTask.kt), under the R8
// field names the file reads: j the context, k the configuration, l_2 the database, n the schedulers.
package androidx.work.impl

import android.content.Context
import androidx.work.Configuration

class WorkManagerImpl(
    @JvmField val j: Context,
    @JvmField val k: Configuration,
    @JvmField val l_2: WorkDatabase,
    @JvmField val n: List<Scheduler>,
)

/** Takes the ids of stored work items that are due to run. */
fun interface Scheduler {
    fun schedule(ids: List<String>)
}
