// Stand-in for the R8 name of WorkManager's Schedulers (used by app/scheduler/BackgroundTask.kt): b hands
// the stored work items not yet handed to a scheduler (at most the configuration's limit) to each
// scheduler and marks them as handed.
package androidx.work.impl

import androidx.work.Configuration

object g_2 {
    @JvmStatic
    fun b(configuration: Configuration, database: WorkDatabase, schedulers: List<Scheduler>) {
        val ids = ArrayList<String>()
        database.sqlite.rawQuery(
            "SELECT id FROM workspec WHERE schedule_requested_at=-1 AND state NOT IN (2, 3, 5) LIMIT ?",
            arrayOf(configuration.maxSchedulerLimit.toString())
        ).use { while (it.moveToNext()) ids.add(it.getString(0)) }
        if (ids.isEmpty()) return
        for (id in ids) {
            database.sqlite.execSQL(
                "UPDATE workspec SET schedule_requested_at=? WHERE id=?", arrayOf(System.currentTimeMillis(), id)
            )
        }
        for (scheduler in schedulers) scheduler.schedule(ids)
    }
}
