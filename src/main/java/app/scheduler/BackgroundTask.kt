/*
 * Wraps a payload and an integer selector as a callable whose invoke casts the payload to the type
 * the selected branch expects and runs that branch. The branches restart the app, open a database,
 * enqueue work after a cycle check, cancel jobs and reschedule work, run a function, log, reply on
 * a method channel, mark a time source, or build a SQLite open helper. A payload of the wrong type
 * for its taskType makes the cast throw ClassCastException.
 */
package app.scheduler

import app.jobs.JobSchedulerHelper
import app.jobs.JobSchedulerUtils

import dao.DatabaseAction

import app.database.DatabaseBuilder

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.util.Log

import androidx.media3.exoplayer.hls.c_2
import androidx.work.Configuration
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.g_2
import androidx.work.impl.utils.f_2

import com.draretra.flutter.ht_translation.HtTranslationPlugin
import com.draretra.flutter.ht_translation.successReplyAction

import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.util.HashSet

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.time.AbstractLongTimeSource

import app.sqlite.DatabaseOpenHelper
import app.sqlite.OpenHelperFactory

/**
 * Runs one of several small tasks, chosen by [taskType], on the given [payload].
 */
class BackgroundTask(
    val payload: Any?,
    val taskType: Int
): () -> Any? {

    /**
     * The plugin argument is not stored; sessionId becomes the payload under type 5, so invoke
     * only logs it.
     */
    constructor(plugin: HtTranslationPlugin, sessionId: String) : this(sessionId, 5)

    /**
     * Most branches return Unit; type 1 returns what open gives, type 7 the time mark, and every
     * taskType outside 0 to 7 reaches the else branch, which requires an OpenHelperFactory
     * payload.
     */
    override fun invoke(): Any? {
        return when(taskType) {
            // Restarts the app through its launch intent.
            0 -> {
                val activity = payload as Activity
                val pm = activity.packageManager
                val launchIntent: Intent? = pm.getLaunchIntentForPackage(activity.packageName)
                // Clearing the package drops the explicit package restriction, and assigning flags
                // replaces any flags the intent already had with only FLAG_ACTIVITY_CLEAR_TOP.
                launchIntent?.setPackage(null)
                launchIntent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(launchIntent)
                Unit
            }
            // ":memory:" is the SQLite name for an in-memory database.
            1 -> (payload as DatabaseBuilder).open(":memory:")
            // Enqueues a work continuation after checking it for cycles.
            2 -> {
                val continuation: WorkContinuationImpl = payload as WorkContinuationImpl
                var hasCycles = false
                val workManagerImpl: WorkManagerImpl = continuation.j
                val workDatabase: WorkDatabase = workManagerImpl.l_2
                    // A cycle is flagged when any string from n is also in
                    // prerequisitesFor(continuation); for example n = {A} with prerequisites {A,
                    // B} sets hasCycles to true.
                    val ids: MutableSet<String> = HashSet()
                    ids.addAll(continuation.n)
                    val prerequisiteIds: Set<String> = WorkContinuationImpl.prerequisitesFor(continuation)
                    for (id in ids) {
                        if (prerequisiteIds.contains(id)) {
                            hasCycles = true
                            break
                        }
                    }
                    if (!hasCycles) {
                        ids.removeAll(continuation.n)
                    }
                    if (hasCycles) {
                        // This check always fails because hasCycles is true here, so it throws
                        // IllegalStateException with the continuation in the message.
                        check(
                            !hasCycles
                        ) { "WorkContinuation has cycles ($continuation)" }
                    } else {
                        val needsScheduling: Boolean
                        val configuration: Configuration = workManagerImpl.k
                        // Both calls and setTransactionSuccessful run inside one transaction;
                        // endTransaction in finally ends it even when a call throws, and without
                        // the success mark the changes are rolled back.
                        workDatabase.beginTransaction()
                        needsScheduling = try {
                            f_2.b(workDatabase, configuration, continuation)
                            val added = androidx.work.impl.utils.b_2.a(continuation)
                            workDatabase.setTransactionSuccessful()
                            added
                        } finally {
                            workDatabase.endTransaction()
                        }
                        // Scheduling runs only after the transaction has ended and only when b_2.a
                        // reported true.
                        if (needsScheduling) {
                            g_2.b(
                                configuration,
                                workDatabase,
                                workManagerImpl.n
                            )
                        }
                    }
                    Unit
            }
            // Cancels all scheduled jobs and schedules the work again.
            3 -> {
                val workManagerImpl: WorkManagerImpl  = payload as WorkManagerImpl
                val workDatabase = workManagerImpl.l_2
                val context = workManagerImpl.j

                // On API 34 and later everything is cancelled through the helper's scheduler
                // first; on all versions each pending job from the system service is then
                // cancelled by id, and a null or empty list skips the loop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    JobSchedulerHelper.getJobScheduler(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobInfos = JobSchedulerUtils.getPendingJobs(context, jobScheduler)

                if (jobInfos != null && !jobInfos.isEmpty()) {
                    for (jobInfo in jobInfos) {
                        JobSchedulerUtils.cancelJob(jobScheduler, jobInfo.id)
                    }
                }
                (androidx.room.util.a_2.f(workDatabase.v().a, false, true, DatabaseAction(8)) as Number).toInt()

                // This call takes the same arguments as in type 2, so work is scheduled again
                // after every cancellation.
                g_2.b(
                    workManagerImpl.k,
                    workManagerImpl.l_2,
                    workManagerImpl.n
                )
                Unit
            }
            // The function's own return value is dropped and Unit is returned.
            4 -> {
                (payload as Function0<*>).invoke()
                Unit
            }
            5 -> {
                // A null session id is concatenated as the text "null".
                Log.i(
                    "HtTranslationPlugin",
                    "startContinuousAssessment sdk start requested sessionId:" + (payload as String?)
                )
                Unit
            }
            6 -> {
                val pendingResult: MethodChannel.Result = payload as MethodChannel.Result
                // MainScope dispatches on the main thread; launch returns at once, so invoke
                // returns Unit before the reply is sent.
                MainScope().launch { successReplyAction(pendingResult) }
                Unit
            }
            // The TimeMark from markNow is returned to the caller.
            7 -> {
                (payload as AbstractLongTimeSource).markNow()
            }
            // Creates the database open helper, optionally in the no-backup directory.
            else -> {
                val factory: OpenHelperFactory = payload as OpenHelperFactory
                val name = factory.name
                // With name "app.db" and the flag set, the file path becomes
                // noBackupFilesDir/app.db; otherwise factory.name is passed unchanged, even when
                // null.
                if (name != null && factory.useNoBackupDirectory) {
                    val noBackupFilesDir =
                        factory.context.noBackupFilesDir
                    val supportDatabase: SQLiteOpenHelper = DatabaseOpenHelper(
                        factory.context, File(noBackupFilesDir, name).absolutePath,
                        c_2(21), factory.callback,
                        factory.allowDataLossOnRecovery
                    )
                    // Both paths apply the factory's write-ahead logging setting before handing
                    // the helper back.
                    supportDatabase.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                    return supportDatabase
                }
                val supportDatabase: SQLiteOpenHelper = DatabaseOpenHelper(
                    factory.context, factory.name, c_2(21),
                    factory.callback, factory.allowDataLossOnRecovery
                )
                supportDatabase.setWriteAheadLoggingEnabled(factory.writeAheadLoggingEnabled)
                supportDatabase
            }
        }
    }
}
