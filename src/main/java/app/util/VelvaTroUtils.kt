/*
 * Collects static helpers on one companion: blocking waits on Play services Tasks, ready-made and
 * combined task futures, WAV header probing and chunk skipping, overflow-checked addition, logging
 * gated by debugEnabled, small Android lookups, and a cached class loader read from a dedicated
 * loader thread. Each task wait first rejects the main thread and the GoogleApiHandler thread,
 * then attaches one listener to the success, failure and cancel callbacks and blocks on its latch.
 * The outcome is then read through getTaskResult, so that method decides how every wait ends. The
 * WAV helpers read through a CacheContext with a LoadRequest scratch buffer, so each call moves
 * the stream position forward.
 */
package app.util

import crashlytics.CrashlyticsClient

import mediautil.LoadRequest
import mediautil.MediaLog

import entries.MapEntry

import extractor.CacheContext

import futures.DelayedAction
import futures.FutureAdapter

import links.LinkSettings

import logging.LogHelper

import runnables.DispatchRunnable

import tasks.AllTasksListener
import tasks.PushTaskFuture
import tasks.TaskCompleteListener
import tasks.TaskExecutors

import app.values.MapValue

import wav.ChunkHeader

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log

import androidx.concurrent.futures.l
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.CallbackForwarder

import com.fasterxml.jackson.databind.deser.j_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task

import io.flutter.plugins.firebase.crashlytics.FlutterError

import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger


import kotlinx.coroutines.Deferred

/**
 * Subclasses supply decode, encode and validate over a byte range, and isValid is built on
 * validate.
 */
abstract class VelvaTroUtils : j_2 {

    /**
     * Always throws, so any instance must be built through the Int constructor.
     */
    constructor() {
        throw NullPointerException()
    }

    constructor(unused: Int)

    /**
     * decode and validate take position and limit before the array, while encode takes the array
     * second; callers must match each order.
     */
    abstract fun decode(position: Int, limit: Int, bytes: ByteArray): String

    abstract fun encode(text: String, bytes: ByteArray, position: Int, limit: Int): Int

    abstract fun validate(position: Int, limit: Int, bytes: ByteArray): Int

    // A result of 0 from validate means the bytes are valid
    open fun isValid(position: Int, limit: Int, bytes: ByteArray): Boolean = validate(position, limit, bytes) == 0

    companion object {
        private const val TAG = "VelvaTroSDK"

        /**
         * Cached result of getDynamiteClassLoader; once it is non-null it is returned without
         * touching any thread again.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        /**
         * Thread whose context class loader getDynamiteClassLoader reads; it is set after a lookup
         * or creation and may stay null.
         */
        @JvmField
        var loaderThread: Thread? = null

        @JvmField
        var logPrefix = ""

        /**
         * Gates every log helper below; while it is false they print nothing, and empty messages
         * are dropped even when it is true.
         */
        @JvmField
        var debugEnabled = false

        /**
         * Wraps the Deferred in a CallbackForwarder, built with argument 1, and returns the future
         * that FutureAdapter makes from it.
         */
        @JvmStatic
        fun <T> Deferred<T>.toFuture(): l = FutureAdapter.getFuture(CallbackForwarder(this, 1))

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun <TResult> awaitTask(task: Task<TResult>): TResult? {
            // The main thread is rejected before anything else, because the rest of the method may
            // block.
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            val myLooper = Looper.myLooper()

            // A caller running on the Looper thread named GoogleApiHandler is refused as well; a
            // thread without a Looper passes this check.
            if (myLooper != null && myLooper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            } else {
                Preconditions.checkNotNull(task, "Task must not be null")
                // A finished task is read at once, with no listener setup.
                return if (task.isComplete) {
                    getTaskResult(task)
                } else {
                    val taskCompleteListener = TaskCompleteListener()
                    val executor = TaskExecutors.callbackExecutor
                    // The same listener is added for success, failure and cancellation, so that
                    // any outcome can release its latch.
                    task.addOnSuccessListener(executor, taskCompleteListener)
                    task.addOnFailureListener(executor, taskCompleteListener)
                    task.addOnCanceledListener(executor, taskCompleteListener)
                    // Waits with no time limit; an interrupt surfaces as InterruptedException.
                    taskCompleteListener.latch.await()
                    getTaskResult(task)
                }
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun <TResult> awaitTaskWithTimeout(
            task: Task<TResult>,
            timeout: Long,
            unit: TimeUnit
        ): TResult? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            val myLooper = Looper.myLooper()
            if (myLooper != null && myLooper.thread.name == "GoogleApiHandler") {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            } else {
                Preconditions.checkNotNull(task, "Task must not be null")
                Preconditions.checkNotNull(unit, "TimeUnit must not be null")
                if (task.isComplete) {
                    return getTaskResult(task)
                } else {
                    val taskCompleteListener = TaskCompleteListener()
                    val executor = TaskExecutors.callbackExecutor
                    task.addOnSuccessListener(executor, taskCompleteListener)
                    task.addOnFailureListener(executor, taskCompleteListener)
                    task.addOnCanceledListener(executor, taskCompleteListener)
                    // await returns false when the time runs out first, which becomes a
                    // TimeoutException; the task itself is not canceled here and keeps running.
                    return if (taskCompleteListener.latch.await(timeout, unit)) getTaskResult(task) else throw TimeoutException(
                        "Timed out waiting for Task"
                    )
                }
            }
        }

        @JvmStatic
        fun <TResult> callOnExecutor(
            executor: Executor,
            callable: Callable<TResult>
        ): PushTaskFuture<TResult> {
            Preconditions.checkNotNull(executor, "Executor must not be null")
            // The future is returned before the callable runs; DelayedAction, built with argument
            // 24, receives both the future and the callable on the executor.
            val pushTaskFuture = PushTaskFuture<TResult>()
            executor.execute(
                DelayedAction(
                    24,
                    pushTaskFuture, callable
                )
            )
            return pushTaskFuture
        }

        @JvmStatic
        @Throws(IOException::class)
        fun isWavFile(input: CacheContext): Boolean {
            // Eight-byte scratch buffer shared by the header read and the four-byte form read
            // below.
            val scratch = LoadRequest(8)
            val chunkId = ChunkHeader.read(input, scratch).id
            // Only these two chunk ids are accepted; any other id returns false without reading
            // further.
            if (chunkId != 1380533830 && chunkId != 1380333108) {
                return false
            } else {
                // The next four bytes are read into the start of the scratch buffer, and the
                // position is reset so that readInt parses exactly those bytes.
                input.readFully(0, 4, scratch.data)
                scratch.setPosition(0)
                val fourCc = scratch.readInt()
                // A wrong form type is logged with its numeric value and reported as false; only
                // I/O failures throw.
                return if (fourCc != 1463899717) {
                    MediaLog.log("WavHeaderReader", "Unsupported form type: $fourCc")
                    false
                } else {
                    true
                }
            }
        }

        @JvmStatic
        fun checkedAdd(i1: Int, i2: Int): Int {
            // Adding as Long cannot overflow, so a change after narrowing to Int means the true
            // sum lies outside Int range. For example, Int.MAX_VALUE + 1 gives 2147483648L, which
            // narrows to -2147483648 and throws.
            val sum = i1.toLong() + i2.toLong()
            val result = sum.toInt()
            if (sum != result.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($i1, $i2)")
            }
            return result
        }

        @JvmStatic
        fun logDebug(msg: String) { if (debugEnabled && msg.isNotEmpty()) Log.d(TAG, msg) }

        @JvmStatic
        fun logError(msg: String) { if (debugEnabled && msg.isNotEmpty()) Log.e(TAG, msg) }

        /**
         * Returns a future that has already failed, so no work is scheduled.
         */
        @JvmStatic
        fun <TResult> failedTask(exception: Exception): PushTaskFuture<TResult> =
            PushTaskFuture<TResult>().apply { setException(exception) }

        /**
         * Returns a future that has already succeeded; whenAllTasks uses it with a null result for
         * an empty list.
         */
        @JvmStatic
        fun <TResult> completedTask(result: TResult): PushTaskFuture<TResult> =
            PushTaskFuture<TResult>().apply { setResult(result) }

        @JvmStatic
        fun biometricErrorMessage(context: Context?, errorCode: Int): String {
            // A null context yields an empty string instead of throwing.
            return if (context == null) {
                ""
            } else {
                when (errorCode) {
                    1 -> context.getString(2131820638)
                    // Codes 7 and 9 share one message; any code not listed here is logged and
                    // mapped to a generic string.
                    7, 9 -> context.getString(2131820640)
                    10 -> context.getString(2131820642)
                    11 -> context.getString(2131820641)
                    12 -> context.getString(2131820639)
                    else -> {
                        Log.e("BiometricUtils", "Unknown error code: $errorCode")
                        context.getString(2131820616)
                    }
                }
            }
        }

        @JvmStatic
        fun getLinkSettings(context: Context): LinkSettings {
            // The shared LinkSettings is created from the first context passed, and later calls
            // ignore their context argument.
            if (LinkSettings.instance == null) {
                LinkSettings.instance = LinkSettings(context)
            }

            return LinkSettings.instance!!
        }

        @JvmStatic
        fun isAllowedUrlIntent(intent: Intent): Boolean {
            // An intent with no data URI is never allowed. Each pattern is compiled as a regex
            // that must match the whole URI string, and the first full match returns true.
            if (intent.data != null) {
                for (pattern in LinkSettings.urlPatterns) {
                    if (pattern.toRegex().matches(intent.data.toString())) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun logInfo(msg: String) { if (debugEnabled && msg.isNotEmpty()) Log.i(TAG, msg) }

        @JvmStatic
        fun createMap(vararg args: MapEntry): MapValue {
            // Entries become pairs in argument order; when a key repeats, the later entry's value
            // wins as the map is built.
            val list = ArrayList<Pair<Any?, Any?>>(args.size)
            for (entry in args) {
                list.add(Pair(entry.key, entry.value))
            }
            val pairs = list.toTypedArray()
            val map = mutableMapOf(*pairs.copyOf())
            return MapValue(map)
        }

        @JvmStatic
        fun recordFatalError(exception: FlutterError) {
            // Logs the recorded and dropped on-demand fatal counters at debug level before queuing
            // the error. The counters are cast to AtomicInteger, so a counter of any other type
            // throws ClassCastException.
            val reporter = CrashlyticsClient.getInstance().reporter
            val counter = reporter.counter
            val recordedMessage = "Recorded on-demand fatal events: ${(counter.recordedEvents as AtomicInteger).get()}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", recordedMessage, null)
            }
            val droppedMessage = "Dropped on-demand fatal events: ${(counter.droppedEvents as AtomicInteger).get()}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", droppedMessage, null)
            }
            // The report is queued on the reporter worker's executor, and this method returns
            // without waiting for it.
            reporter.worker.executor.submit(
                DispatchRunnable(
                    11,
                    reporter,
                    exception
                )
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun findWavChunk(id: Int, input: CacheContext, scratch: LoadRequest): ChunkHeader {
            // Reads headers one after another until one carries the wanted id; the loop exits only
            // by returning that header or by an exception.
            while (true) {
                val header = ChunkHeader.read(input, scratch)
                if (header.id == id) {
                    return header
                } else {
                    LogHelper.logWithId(header.id, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                    val size = header.size
                    // The skip covers the eight-byte header and the payload, plus one pad byte
                    // when the size is odd. Size 5 gives 13, bumped to 14; size 6 also gives 14.
                    var bytesToSkip = 8L + size
                    if (size % 2L != 0L) {
                        bytesToSkip = 9L + size
                    }

                    // input.skip takes an Int, so a larger skip is refused with a parser error
                    // instead of being narrowed.
                    if (bytesToSkip > Int.MAX_VALUE) {
                        throw ParserException.c("Chunk is too large (~2GB+) to skip; id: " + header.id)
                    }

                    input.skip(bytesToSkip.toInt())
                }
            }
        }

        @JvmStatic
        fun logVerbose(msg: String) { if (debugEnabled && msg.isNotEmpty()) Log.v(TAG, msg) }

        @JvmStatic
        fun logWarning(msg: String) { if (debugEnabled && msg.isNotEmpty()) Log.w(TAG, msg) }

        @JvmStatic
        fun whenAllTasks(tasks: List<Task<*>?>?): PushTaskFuture<Void?> {
            // A null or empty list completes at once with a null result.
            return if (tasks != null && !tasks.isEmpty()) {
                // Every entry is checked before any listener is attached, so a null anywhere fails
                // before the earlier tasks are wired up.
                for (task in tasks) {
                    if (task == null) {
                        throw NullPointerException("null tasks are not accepted")
                    }
                }

                val future = PushTaskFuture<Void?>()
                // AllTasksListener gets the task count and the future, and every task reports
                // success, failure and cancellation to it.
                val listener = AllTasksListener(tasks.size, future)

                for (task in tasks) {
                    val executor = TaskExecutors.callbackExecutor
                    task!!.addOnSuccessListener(executor, listener)
                    task.addOnFailureListener(executor, listener)
                    task.addOnCanceledListener(executor, listener)
                }

                future
            } else {
                completedTask(null)
            }
        }

        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            // The method is synchronized, so only one lookup runs at a time. A null loader is not
            // kept as a final value, so later calls search again.
            if (dynamiteClassLoader == null) {
                var thread = loaderThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    // The search starts from the main thread's group: it finds or creates a child
                    // group named dynamiteLoader, then looks in it for a thread named GmsDynamite.
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup != null) {
                        // Also locks on Void::class.java, one object shared by the whole process,
                        // around the enumeration and the thread creation.
                        synchronized(Void::class.java) {
                            var failure: SecurityException? = null
                            var group: ThreadGroup? = null
                            try {
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(groups)
                                for (i in 0 until activeGroupCount) {
                                    if ("dynamiteLoader" == groups[i]!!.name) {
                                        group = groups[i]
                                        break
                                    }
                                }
                                if (group == null) {
                                    // Created only when no child group of the main thread's group
                                    // has that name.
                                    group = ThreadGroup(threadGroup, "dynamiteLoader")
                                }
                                val activeCount = group.activeCount()
                                val threads = arrayOfNulls<Thread>(activeCount)
                                group.enumerate(threads)
                                for (i in 0 until activeCount) {
                                    if ("GmsDynamite" == threads[i]!!.name) {
                                        thread = threads[i]
                                        break
                                    }
                                }
                            } catch (e: SecurityException) {
                                failure = e
                                thread = null
                            }

                            // No existing loader thread was found, so start a new one
                            if (failure == null && thread == null) {
                                try {
                                    val created = DynamiteLoaderThread(group, "GmsDynamite")
                                    thread = created
                                    // The context class loader is cleared before start, so any
                                    // loader read later was set after this point.
                                    created.contextClassLoader = null
                                    created.start()
                                } catch (e: SecurityException) {
                                    failure = e
                                }
                            }

                            // A SecurityException from enumeration or creation is only logged, and
                            // the method goes on with whatever thread it holds, which may be none.
                            if (failure != null) {
                                Log.w(
                                    "DynamiteLoaderV2CL",
                                    "Failed to enumerate thread/threadgroup " + failure.message
                                )
                            }
                        }
                    }
                    // Stored even when null, so the next call searches again.
                    loaderThread = thread
                }

                val current = thread
                if (current != null) {
                    // The loader is read while holding the thread's monitor; a SecurityException
                    // leaves it null.
                    synchronized(current) {
                        try {
                            loader = loaderThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to get thread context classloader " + e.message
                            )
                        }
                    }
                }
                dynamiteClassLoader = loader
            }
            return dynamiteClassLoader
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun <T> getTaskResult(task: Task<T>): T? {
            // Success returns the result and cancellation throws CancellationException; any other
            // state wraps the task's exception in ExecutionException.
            return if (task.isSuccessful) {
                task.result
            } else if (task.isCanceled) {
                throw CancellationException("Task is already canceled")
            } else {
                throw ExecutionException(task.exception)
            }
        }
    }
}
