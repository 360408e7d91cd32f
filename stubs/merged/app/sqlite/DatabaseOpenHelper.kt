// Stand-in for Room's framework SQLiteOpenHelper (used by app/scheduler/BackgroundTask.kt): opens the
// database at the path (in memory for null) and hands creation and upgrades to the callback.
package app.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.media3.exoplayer.hls.c_2

class DatabaseOpenHelper(
    context: Context,
    name: String?,
    @JvmField val dbRef: c_2,
    @JvmField val callback: Callback,
    @JvmField val allowDataLossOnRecovery: Boolean,
) : SQLiteOpenHelper(context, name, null, callback.version) {
    abstract class Callback(@JvmField val version: Int) {
        abstract fun onCreate(db: SQLiteDatabase)
        abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)
    }

    override fun onCreate(db: SQLiteDatabase) = callback.onCreate(db)
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = callback.onUpgrade(db, oldVersion, newVersion)
}
