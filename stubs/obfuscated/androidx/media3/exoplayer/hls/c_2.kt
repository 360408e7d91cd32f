// Stand-in for an R8-merged class (name kept as the code calls it): with a kind alone (21), the database
// reference that app/scheduler/BackgroundTask.kt builds an open helper with (app.sqlite.DatabaseOpenHelper).
package androidx.media3.exoplayer.hls

class c_2(val kind: Int)
