// Stand-in for Room's SQLite connection (used by dao/DbActionLambda.kt and the Room stand-ins) over an
// Android SQLiteDatabase: prepare a statement, bind its arguments (1-based), step through it.
package database

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class DbConnection(@JvmField val database: SQLiteDatabase) {
    fun prepare(sql: String) = Statement(sql)

    inner class Statement(private val sql: String) : AutoCloseable {
        private val args = HashMap<Int, Any?>()
        private var cursor: Cursor? = null

        fun bindLong(index: Int, value: Long) { args[index] = value }
        fun bindText(index: Int, value: String?) { args[index] = value }
        fun bindBlob(index: Int, value: ByteArray?) { args[index] = value }

        /** Runs the statement; for a query, moves to its next row and answers whether there is one. */
        fun step(): Boolean {
            val ordered = (1..args.size).map { args[it] }
            if (sql.trimStart().startsWith("SELECT", ignoreCase = true)) {
                val rows = cursor ?: database.rawQuery(sql, ordered.map { it?.toString() }.toTypedArray()).also { cursor = it }
                return rows.moveToNext()
            }
            database.compileStatement(sql).use { statement ->
                ordered.forEachIndexed { i, value ->
                    when (value) {
                        null -> statement.bindNull(i + 1)
                        is Long -> statement.bindLong(i + 1, value)
                        is ByteArray -> statement.bindBlob(i + 1, value)
                        else -> statement.bindString(i + 1, value.toString())
                    }
                }
                statement.executeUpdateDelete()
            }
            return false
        }

        fun getLong(column: Int): Long = cursor!!.getLong(column)
        fun getText(column: Int): String = cursor!!.getString(column)

        override fun close() { cursor?.close() }
    }
}
