// Stand-in for WorkManager's Room database (used by app/scheduler/BackgroundTask.kt, work/WorkCallable.kt,
// dao/DbActionLambda.kt) over an Android SQLiteDatabase: the work items (workspec) and their tags
// (worktag). v() is its work spec DAO, w() its tag DAO.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase
import dao.TagDao

class WorkDatabase(@JvmField val sqlite: SQLiteDatabase) {
    init {
        sqlite.execSQL(
            "CREATE TABLE IF NOT EXISTS workspec (id TEXT PRIMARY KEY, state INTEGER NOT NULL DEFAULT 0," +
                " output BLOB, schedule_requested_at INTEGER NOT NULL DEFAULT -1)"
        )
        sqlite.execSQL("CREATE TABLE IF NOT EXISTS worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL)")
    }

    fun beginTransaction() = sqlite.beginTransaction()
    fun setTransactionSuccessful() = sqlite.setTransactionSuccessful()
    fun endTransaction() = sqlite.endTransaction()

    fun v() = WorkSpecDao(this)
    fun w() = TagDao(this)

    /** A stored work item: its id, state number and serialised output. */
    data class WorkSpec(val id: String, val state: Int, val output: ByteArray?)

    class WorkSpecDao(@JvmField val a: WorkDatabase) {
        fun findById(id: String): WorkSpec? =
            a.sqlite.rawQuery("SELECT id, state, output FROM workspec WHERE id=?", arrayOf(id)).use {
                if (it.moveToFirst()) WorkSpec(it.getString(0), it.getInt(1), it.getBlob(2)) else null
            }
    }
}
