// Stand-ins for R8-merged internals of Firebase Analytics' measurement service (used by
// app/tasks/BackgroundTask.java kinds 0-8; the service and its upload server cannot run here): the
// records the kinds are handed, the processor that takes them (it notes each call it is handed), the
// upload queue over Android's SQLite, the consent and app-instance-id stores, and the logger.
package app.tasks

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import com.google.android.gms.internal.measurement.zzaa
import com.google.android.gms.internal.measurement.zzc
import com.google.android.gms.internal.measurement.zzcu
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class EventParams(@JvmField val appId: String?, @JvmField val appInstanceId: String?)

class EventContext(@JvmField val processor: EventProcessor)

/** A value slot read and written through getValue/setValue. */
class ValueHolder(@Volatile var value: Any?)

class BatchRecord(@JvmField val name: String, @JvmField val client: ValueHolder)

class UploadRecord(val value: Any?, @JvmField val batch: String)

class BatchSnapshot(@JvmField val rowId: Long, @JvmField val signalRowId: Long, @JvmField val statusCode: Int)

class EventBundleHolder(@JvmField val bundle: Bundle) {
    fun getValues(): Map<String, Any?> = bundle.keySet().associateWith { @Suppress("DEPRECATION") bundle.get(it) }
}

class EventRecord(@JvmField val name: String, @JvmField val bundleHolder: EventBundleHolder?, @JvmField val origin: String?, @JvmField val timestamp: Long) {
    override fun toString() = "Event{name=$name, origin=$origin, params=${bundleHolder?.getValues()}}"
}

class StorageInterface(@JvmField val eesRules: MutableMap<String, zzc> = HashMap())

object EventUtils {
    @JvmStatic
    fun toParamsMap(values: Map<String, Any?>, copy: Boolean): HashMap<String, Any?> = HashMap(values)

    @JvmStatic
    fun toEventRecord(event: zzaa): EventRecord {
        val bundle = Bundle()
        for ((key, value) in event.zzc()) bundle.putString(key, value?.toString())
        return EventRecord(event.zzb(), EventBundleHolder(bundle), "app", event.zza())
    }
}

/** The internal event names (RESERVED_PREFIXES) and the public names they stand for (RESERVED_NAMES). */
object EventNameUtils {
    @JvmField val RESERVED_PREFIXES = arrayOf("_e", "_s", "_cmp", "_vs", "_ai")
    @JvmField val RESERVED_NAMES = arrayOf("user_engagement", "session_start", "campaign_details", "screen_view", "in_app_purchase")

    @JvmStatic
    fun normalize(name: String, from: Array<String>, to: Array<String>): String? = from.indexOf(name).let { if (it < 0) null else to[it] }
}

class AppLogger {
    class Level(private val priority: Int) {
        fun log(message: String) { Log.println(priority, "FA", message) }
        fun logOne(arg: Any?, message: String) = log("$message: $arg")
        fun logTwo(first: Any?, message: String, second: Any?) = log("$message: $first, $second")
        fun logThree(message: String, first: Any?, second: Any?, third: Any?) = log("$message: $first, $second, $third")
    }

    @JvmField val error = Level(Log.ERROR)
    @JvmField val warning = Level(Log.WARN)
    @JvmField val info = Level(Log.INFO)
    @JvmField val debug = Level(Log.DEBUG)
    @JvmField val verbose = Level(Log.VERBOSE)
}

/** Takes what the kinds hand it, noting each call in [handled] (and storing events in [events]). */
open class EventProcessor(@JvmField val cache: CacheContext?) {
    @JvmField val handled = ArrayList<String>()
    @JvmField val events = ArrayList<EventRecord>()
    @JvmField val storage = StorageInterface()
    @JvmField val eventUtils = EventUtils
    @JvmField val backoffMap = HashMap<String, BackoffState>()
    private val logger = AppLogger()
    private val scheduler = Scheduler()

    class Scheduler {
        fun assertOpen() = Unit
    }

    fun getLogger() = logger
    fun getScheduler() = scheduler
    fun drain() { handled.add("drain") }
    fun initializeState() { handled.add("initialize") }
    fun uploadBatch(record: BatchRecord, params: EventParams) { handled.add("upload ${record.name} for ${params.appId}") }
    fun scheduleBatch(record: BatchRecord, params: EventParams) { handled.add("schedule ${record.name} for ${params.appId}") }
    fun processEvent(event: EventRecord, params: EventParams) { events.add(event); handled.add("process ${event.name}") }
    fun storeEvent(event: EventRecord, appId: String) { events.add(event); handled.add("store ${event.name} for $appId") }
    fun discardBatch(batch: String, params: EventParams) { handled.add("discard $batch") }
    fun retryUpload(record: UploadRecord, params: EventParams) { handled.add("retry ${record.batch}") }
    fun clearBackoff(appId: String) { handled.add("clear backoff $appId") }

    companion object {
        @JvmStatic
        fun requireInitialized(component: Any?) { checkNotNull(component) { "Component not created" } }
    }
}

enum class UploadStatus(val value: Int) { SUCCESS(1), BACKOFF(2), FAILURE(3) }

enum class UploadType(val value: Int) { GOOGLE_SIGNAL(1), GOOGLE_SIGNAL_PENDING(2) }

/** A destination's backoff: the first wait is a minute, each retry doubles it. */
class BackoffState(processor: EventProcessor) {
    @JvmField var retryCount = 0
    @JvmField var nextRetryTime = computeNextRetryTime()

    fun computeNextRetryTime() = System.currentTimeMillis() + (60_000L shl retryCount)
}

class MeasurementBatch(@JvmField val appId: String, @JvmField val rowId: Long, @JvmField val destination: String?)

/** The upload queue (table upload_queue) of the measurement database. */
class CacheContext(private val database: SQLiteDatabase, @JvmField val service: AppMeasurementService) {
    init {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS upload_queue (rowId INTEGER PRIMARY KEY, app_id TEXT, measurement_batch BLOB," +
                " upload_uri TEXT, upload_headers TEXT, upload_type INTEGER, retry_count INTEGER DEFAULT 0," +
                " creation_timestamp INTEGER, associated_row_id INTEGER, last_upload_timestamp INTEGER)"
        )
    }

    fun getDatabase() = database
    fun beginTx() = database.beginTransaction()
    fun endTx() = database.endTransaction()

    fun buildBatch(appId: String, rowId: Long, payload: ByteArray?, uploadUri: String?, headers: String?, uploadType: Int,
                   retryCount: Int, creationTimestamp: Long, associatedRowId: Long, lastUploadTimestamp: Long) =
        MeasurementBatch(appId, rowId, uploadUri?.let { Uri.parse(it).host })

    fun deleteRow(rowId: Long) { database.delete("upload_queue", "rowId=?", arrayOf(rowId.toString())) }

    fun incrementRetryCount(rowId: Long) {
        database.execSQL("UPDATE upload_queue SET retry_count=retry_count+1 WHERE rowId=?", arrayOf(rowId))
    }
}

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

class ConsentSettings(private val granted: Set<ConsentType>) {
    fun isGranted(type: ConsentType) = type in granted
}

class ConsentStore(granted: Set<ConsentType>) {
    private val settings = ConsentSettings(granted)
    @JvmField val instanceIdHolder = ValueHolder(null)
    fun getConsentSettings() = settings
}

class InstanceIdStore {
    @JvmField val instanceId = AtomicReference<String?>()
}

/** Hands the app instance id to the callback that asked for it. */
class StatusReporter {
    fun reportStatus(instanceId: String?, callback: zzcu) = callback.onInstanceId(instanceId)
}

class AppMeasurementService(
    @JvmField val logger: AppLogger?,
    @JvmField val consentStore: ConsentStore?,
    @JvmField val instanceIdStore: InstanceIdStore?,
    @JvmField val statusReporter: StatusReporter?,
) {
    companion object {
        @JvmStatic fun checkInitialized(component: Any?) = EventProcessor.requireInitialized(component)
        @JvmStatic fun checkStoreInitialized(component: Any?) = EventProcessor.requireInitialized(component)
        @JvmStatic fun checkComponentInitialized(component: Any?) = EventProcessor.requireInitialized(component)
    }
}

/** The measurement service's remote side, which the caller hands in. */
interface InstanceIdProvider {
    @Throws(RemoteException::class)
    fun getId(params: EventParams): String?

    @Throws(RemoteException::class)
    fun updateStatus(params: EventParams, snapshot: BatchSnapshot)
}

/** A request for the app instance id: the service, its remote side, and how many times it completed. */
class InstanceIdTask(@JvmField val service: AppMeasurementService, @JvmField val provider: InstanceIdProvider?) {
    @JvmField val completions = AtomicInteger()
    fun notifyComplete() { completions.incrementAndGet() }
}

/** The measurement job service: keeps the parameters of each job it is told has finished. */
open class JobServiceBase {
    @JvmField val finished = ArrayList<android.app.job.JobParameters?>()
    fun jobFinished(params: android.app.job.JobParameters?) { finished.add(params) }
}
