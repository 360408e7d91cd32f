// Stand-in for Room's framework open-helper configuration (used by app/scheduler/BackgroundTask.kt): the
// values the open helper is built from.
package app.sqlite

import android.content.Context

class OpenHelperFactory(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: DatabaseOpenHelper.Callback,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val allowDataLossOnRecovery: Boolean,
    @JvmField val writeAheadLoggingEnabled: Boolean,
)
