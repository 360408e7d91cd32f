// Stand-in for an R8-named WorkManager helper (used by app/scheduler/BackgroundTask.kt): a stores a
// continuation's own work items as enqueued and answers whether any was new (then they need scheduling).
package androidx.work.impl.utils

import androidx.work.impl.WorkContinuationImpl

object b_2 {
    @JvmStatic
    fun a(continuation: WorkContinuationImpl): Boolean {
        val database = continuation.j.l_2.sqlite
        var added = false
        for (id in continuation.n) {
            val row = android.content.ContentValues()
            row.put("id", id)
            if (database.insertWithOnConflict("workspec", null, row, android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE) != -1L) {
                added = true
            }
        }
        continuation.enqueued = true
        return added
    }
}
