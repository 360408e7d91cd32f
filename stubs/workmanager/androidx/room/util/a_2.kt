// Stand-in for the R8 name of Room's DBUtil (used by app/scheduler/BackgroundTask.kt, work/WorkCallable.kt,
// dao/DbActionLambda.kt): f runs a DAO block on a connection to the database, in a transaction when asked;
// e gives the number of rows the connection's last write changed.
package androidx.room.util

import androidx.work.impl.WorkDatabase
import database.DbConnection

object a_2 {
    @JvmStatic
    fun f(database: WorkDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (DbConnection) -> Any?): Any? {
        val connection = DbConnection(database.sqlite)
        if (!inTransaction) return block(connection)
        database.beginTransaction()
        try {
            val result = block(connection)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    @JvmStatic
    fun e(connection: DbConnection): Int {
        val statement = connection.prepare("SELECT changes()")
        try {
            statement.step()
            return statement.getLong(0).toInt()
        } finally {
            statement.close()
        }
    }
}
