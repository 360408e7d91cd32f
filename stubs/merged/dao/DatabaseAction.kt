// Stand-in for an R8-merged Room DAO block (used by app/scheduler/BackgroundTask.kt, which builds kind 8):
// marks every unfinished work item as not handed to a scheduler yet and gives the number of rows changed.
package dao

import database.DbConnection

class DatabaseAction(@JvmField val kind: Int) : (DbConnection) -> Any? {
    override fun invoke(connection: DbConnection): Any? {
        val statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)")
        try {
            statement.step()
        } finally {
            statement.close()
        }
        return androidx.room.util.a_2.e(connection)
    }
}
