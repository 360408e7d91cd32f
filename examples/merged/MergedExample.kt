/*
 * Entry point that builds app.scheduler.BackgroundTask, work.WorkCallable and dao.DbActionLambda
 * with many different argument sets, then hands over to AppTasksExample. main prints a
 * WorkForegroundRunnable constant, then runs scheduler, workCallable, dbActions and
 * AppTasksExample.run in that order, all on the calling thread. Each group opens its own in-memory
 * SQLite databases and closes them before it ends. The groups share the Robolectric application,
 * its main looper, its job scheduler and the captured log. workManager returns a fresh manager on
 * every call, each backed by its own database and by a scheduler that only prints.
 */
package merged

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.database.sqlite.SQLiteDatabase
import android.os.Handler
import android.os.Looper
import androidx.work.Configuration
import androidx.work.I_2
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import app.database.DatabaseBuilder
import app.scheduler.BackgroundTask
import app.sqlite.DatabaseOpenHelper
import app.sqlite.OpenHelperFactory
import com.draretra.flutter.ht_translation.HtTranslationPlugin
import database.DbConnection
import dao.DbActionLambda
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlin.time.AbstractLongTimeSource
import kotlin.time.DurationUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import work.TaskExecutor
import work.WorkCallable

/**
 * The example of the merged runnables (host line `run merged.MergedExample`): nothing in the app builds
 * them, so this caller builds a few kinds of each with its own objects and prints what each did.
 */
object MergedExample {
    /**
     * This is a getter, so every access reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @JvmStatic
    fun main(args: Array<String>) {
        println("merged WorkForegroundRunnable.TAG ${androidx.work.impl.utils.WorkForegroundRunnable.TAG}")
        scheduler()
        workCallable()
        dbActions()
        AppTasksExample.run()
    }

    /** A WorkManager over an in-memory database whose one scheduler prints what it is handed. */
    fun workManager(): WorkManagerImpl = WorkManagerImpl(
        app, Configuration(), WorkDatabase(SQLiteDatabase.create(null)),
        listOf(androidx.work.impl.Scheduler { println("merged scheduler scheduled $it") }),
    )

    /**
     * Runs whatever is queued on the main looper at this moment.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    private fun scheduler() {
        // setup() drives the activity through create, start and resume, so kind 0 receives a fully
        // started activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BackgroundTask(activity, 0).invoke()
        // This assumes kind 0 started an activity. If not, the next intent is null and reading its
        // component throws.
        val restart = shadowOf(activity).nextStartedActivity
        println("merged scheduler 0 started ${restart.component?.className} flags=0x${Integer.toHexString(restart.flags)}")
        // The cast throws ClassCastException if kind 1 returns anything other than an
        // SQLiteDatabase.
        val memory = BackgroundTask(DatabaseBuilder(app), 1).invoke() as SQLiteDatabase
        println("merged scheduler 1 opened ${memory.path} open=${memory.isOpen}")
        memory.close()

        val manager = workManager()
        val first = WorkContinuationImpl(manager, listOf("download"))
        // A continuation for "unzip" and "index" whose parent continuation is "download".
        BackgroundTask(WorkContinuationImpl(manager, listOf("unzip", "index"), listOf(first)), 2).invoke()
        try {
            // The parent here has the same "loop" name. Any IllegalStateException from invoke is
            // caught and its message printed.
            BackgroundTask(WorkContinuationImpl(manager, listOf("loop"), listOf(WorkContinuationImpl(manager, listOf("loop")))), 2).invoke()
        } catch (e: IllegalStateException) {
            println("merged scheduler 2 refused: ${e.message}")
        }
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        // Job 7 has a 60 s minimum latency, so it is still pending when kind 3 runs. The before
        // and after counts show what kind 3 did to pending jobs.
        jobs.schedule(JobInfo.Builder(7, ComponentName(app, "merged.Job")).setMinimumLatency(60_000).build())
        println("merged scheduler 3 pending jobs before ${jobs.allPendingJobs.size}")
        BackgroundTask(manager, 3).invoke()
        println("merged scheduler 3 pending jobs after ${jobs.allPendingJobs.size}")
        manager.l_2.sqlite.close()
        // The print appears only if kind 4 calls the function it is given.
        BackgroundTask({ println("merged scheduler 4 ran the caller's function") }, 4).invoke()
        BackgroundTask(HtTranslationPlugin(), "session-42").invoke()
        // last() throws NoSuchElementException if nothing was logged under the HtTranslationPlugin
        // tag.
        println("merged scheduler 5 logged: " + ShadowLog.getLogsForTag("HtTranslationPlugin").last().msg)
        BackgroundTask(PrintingResult("scheduler 6"), 6).invoke()
        // Drains the main looper, so any PrintingResult call kind 6 posted there prints before
        // kind 7 runs.
        idleMain()
        val clock = Ticks()
        val mark = BackgroundTask(clock, 7).invoke() as kotlin.time.ComparableTimeMark
        clock.now += 250
        // Ticks reads in milliseconds. If kind 7 marked the clock while now was 0, the mark
        // reports 250ms.
        println("merged scheduler 7 mark elapsed ${mark.elapsedNow()} after 250 ticks")
        val factory = OpenHelperFactory(app, "merged.db", object : DatabaseOpenHelper.Callback(1) {
            override fun onCreate(db: SQLiteDatabase) = println("merged scheduler 8 created version 1")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }, true, false, true)
        val helper = BackgroundTask(factory, 8).invoke() as DatabaseOpenHelper
        val db = helper.writableDatabase
        // Strips the parent of noBackupFilesDir, so the printed path is relative to the app's data
        // directory.
        println("merged scheduler 8 opened ${db.path.removePrefix(app.noBackupFilesDir.parent!!)} wal=${db.isWriteAheadLoggingEnabled}")
        helper.close()
    }

    private fun workCallable() {
        val executor = Executors.newSingleThreadExecutor()
        // Kind 0 returns a Future. future.get() blocks until the callable's work has run, and only
        // then is the single worker thread shut down.
        val future = WorkCallable(TaskExecutor(executor), java.util.concurrent.Callable { "lesson saved" }, callback.ReleaseCallback {
            println("merged work 0 callback got \"$it\"")
        }, 0).call() as java.util.concurrent.Future<*>
        future.get()
        executor.shutdown()
        val database = WorkDatabase(SQLiteDatabase.create(null))
        database.sqlite.execSQL("INSERT INTO workspec (id, state) VALUES ('sync', 1)")
        // Two tags belong to 'sync' and one belongs to 'x'. The tags list starts with "kept", so
        // the print shows what kind 1 added to it.
        database.sqlite.execSQL("INSERT INTO worktag (tag, work_spec_id) VALUES ('daily', 'sync'), ('wifi', 'sync'), ('other', 'x')")
        val tags = arrayListOf<Any?>("kept")
        val spec = WorkCallable(androidx.work.impl.c_2(database), tags, "sync", 1).call() as WorkDatabase.WorkSpec
        println("merged work 1 spec ${spec.id} state ${spec.state} tags $tags")
        database.sqlite.close()
    }

    private fun dbActions() {
        val database = WorkDatabase(SQLiteDatabase.create(null))
        val connection = DbConnection(database.sqlite)
        // Kinds 1, 2 and 7 each insert one row through their own dao. The loop below reads each
        // table back as key=value.
        DbActionLambda(1, dao.RecordDao(), dao.RecordRow("r1", "first")).invoke(connection)
        DbActionLambda(2, dao.EntryDao(), dao.EntryRow("e1", "entry")).invoke(connection)
        DbActionLambda(7, dao.ValueDao(), dao.ValueRow("v1", "value")).invoke(connection)
        for (table in listOf("record", "entry", "value_row")) {
            database.sqlite.rawQuery("SELECT key, value FROM $table", null).use {
                while (it.moveToNext()) println("merged db insert $table ${it.getString(0)}=${it.getString(1)}")
            }
        }
        // Kinds 4 and 5 both work on 'sync', so that row must exist first. The !! below throws if
        // it is gone.
        database.sqlite.execSQL("INSERT INTO workspec (id) VALUES ('sync')")
        val changed = DbActionLambda(4, I_2.SUCCEEDED, "sync").invoke(connection)
        DbActionLambda(5, androidx.work.j_2(mapOf("words" to 12)), "sync").invoke(connection)
        val spec = database.v().findById("sync")!!
        println("merged db 4 changed $changed state ${spec.state}; 5 output ${spec.output?.size} bytes")
        runBlocking {
            // With capacity 1, one send can be buffered before receive runs. runBlocking returns
            // only once the watcher ends, because the watcher is a child of the producer.
            val states = produce<androidx.work.impl.constraints.c_2?>(capacity = 1) {
                val watcher = launch { awaitCancellation() }
                DbActionLambda(8, watcher, this).invoke(androidx.work.impl.constraints.c_2(true, true, false, true))
                println("merged db 8 watcher cancelled=${watcher.isCancelled}")
            }
            println("merged db 8 sent ${states.receive()}")
        }
        val plugin = HtTranslationPlugin()
        DbActionLambda(9, PrintingResult("db 9"), plugin).invoke("{\"score\":87.5,\"words\":[\"I\",\"like\"]}")
        DbActionLambda(9, PrintingResult("db 9"), plugin).invoke("not json")
        println("merged db 9 bad result logged: " + ShadowLog.getLogsForTag("HtTranslationPlugin").last().msg)
        val removed = Ref.BooleanRef()
        // The same BooleanRef is passed to all four calls, so anything kind 10 sets on it during
        // one call is still there for the next.
        println("merged db 10 minus 2 from [1, 2, 3, 2] keeps " + listOf(1, 2, 3, 2).filter { DbActionLambda(10, removed, 2).invoke(it) as Boolean })
        val handler = Handler(Looper.getMainLooper())
        val resume = Runnable { println("merged db 11 resumed (not expected)") }
        // The looper is never advanced by 1000 ms, so resume can run only if it is still queued
        // later. hasCallbacks shows whether kind 11 removed it.
        handler.postDelayed(resume, 1000)
        DbActionLambda(11, handler, resume).invoke(null)
        println("merged db 11 removed the resume: pending=${handler.hasCallbacks(resume)}")
        val future = CompletableFuture<Any?>()
        // The deferred is already completed with "answer". future.get() blocks until kind 12
        // completes the future.
        DbActionLambda(12, future, CompletableDeferred("answer")).invoke(null)
        println("merged db else future ${future.get()}")
        database.sqlite.close()
    }

    /**
     * Prints each channel reply with its label, so the scheduler 6 and db 9 lines can be told
     * apart.
     */
    class PrintingResult(private val label: String) : MethodChannel.Result {
        override fun success(result: Any?) = println("merged $label success $result")
        override fun error(code: String, message: String?, details: Any?) = println("merged $label error $code $message")
        override fun notImplemented() = println("merged $label notImplemented")
    }

    /**
     * A manual clock whose reading is the now field in milliseconds. It moves only when a caller
     * changes now.
     */
    class Ticks : AbstractLongTimeSource(DurationUnit.MILLISECONDS) {
        var now = 0L
        override fun read() = now
    }
}
