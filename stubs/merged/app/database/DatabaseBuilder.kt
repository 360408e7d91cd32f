// Stand-in for an R8-merged database builder (used by app/scheduler/BackgroundTask.kt): opens the named
// SQLite database of the context; ":memory:" is one kept in memory.
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class DatabaseBuilder(private val context: Context) {
    fun open(name: String): SQLiteDatabase =
        if (name == ":memory:") SQLiteDatabase.create(null) else context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null)
}
