// Stand-in for an R8-named WorkManager helper (used by app/scheduler/BackgroundTask.kt): b stores the
// work items of a continuation's parents that are not stored yet, as enqueued, so that a continuation's
// prerequisites are in the database before its own work. a cancels the work item of an id (ActionRunnable kind 3).
package androidx.work.impl.utils

import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.t_2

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

    @JvmStatic
    fun a(workManager: t_2?, id: String) {
        workManager!!.l_2.sqlite.execSQL("UPDATE workspec SET state=? WHERE id=?", arrayOf<Any>(androidx.work.I_2.CANCELLED.ordinal, id))
    }
}
