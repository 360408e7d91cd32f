// Stand-in for an R8-named WorkManager helper (used by app/scheduler/BackgroundTask.kt): b stores the
// work items of a continuation's parents that are not stored yet, as enqueued, so that a continuation's
// prerequisites are in the database before its own work.
package androidx.work.impl.utils

import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase

object f_2 {
    @JvmStatic
    fun b(database: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl) {
        for (parent in continuation.parents) {
            if (!parent.enqueued) {
                b(database, configuration, parent)
                b_2.a(parent)
            }
        }
    }
}
