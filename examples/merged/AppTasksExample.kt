/*
 * Runs app.tasks.BackgroundTask with many different constructor argument sets, in seven groups:
 * push messages, crash report sending, message acknowledgement, instance ids, billing, measurement
 * batches and views. run calls the groups in a fixed order. Each group builds its own
 * collaborators, calls run() on a new task directly on the calling thread, and prints what those
 * collaborators recorded afterwards. Work that a task queues on the main looper happens only when
 * idleMain drains it, so prints that depend on such work follow an idleMain call. The groups share
 * the application, its package manager, the push registry instance and Robolectric's captured log.
 */
package merged

import android.animation.ValueAnimator
import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.tasks.AppLogger
import app.tasks.AppMeasurementService
import app.tasks.BackgroundTask
import app.tasks.BatchRecord
import app.tasks.BatchSnapshot
import app.tasks.CallableTask
import app.tasks.CacheContext
import app.tasks.ConsentStore
import app.tasks.ConsentType
import app.tasks.EventBundleHolder
import app.tasks.EventContext
import app.tasks.EventParams
import app.tasks.EventProcessor
import app.tasks.EventRecord
import app.tasks.InstanceIdProvider
import app.tasks.InstanceIdStore
import app.tasks.InstanceIdTask
import app.tasks.JobServiceBase
import app.tasks.StatusReporter
import app.tasks.UploadRecord
import app.tasks.ValueHolder
import async.CrashReportResult
import billing.BillingCallback
import billing.BillingProcessor
import billing.BillingPurchase
import billing.CallbackHolder
import com.google.android.gms.common.internal.z_2
import com.google.android.gms.internal.measurement.zzaa
import com.google.android.gms.internal.measurement.zzc
import com.google.android.material.appbar.AppBarLayout
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.heytap.msp.push.statis.StatisticUtils
import crash.CacheWarmer
import io.flutter.plugins.inapppurchase.e_2
import io.flutter.plugins.inapppurchase.f_2
import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import jobs.JobServiceHolder
import messaging.PushIntentHolder
import messaging.PushTokenTracker
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pushcallback.CallbackEntry
import pushcore.PushRegistry
import pushparser.ReceiverEntry
import records.DispatchRecord
import reports.CrashReport

/** The kinds of app.tasks.BackgroundTask, each run with the objects its constructor takes. */
object AppTasksExample {
    /**
     * This is a getter, so every access reads the current Robolectric application instead of
     * keeping one captured when the object was first loaded.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** An OPPO push intent as heytap's transport delivers it: each extra in Base64. */
    @JvmStatic
    fun pushIntent(extras: Map<String, String>) = Intent("com.heytap.mcs.action.RECEIVE_MCS_MESSAGE").apply {
        // Each value is encoded as UTF-8 and then in basic Base64, so the type "4103" travels as
        // "NDEwMw==". Keys stay as plain text.
        for ((key, value) in extras) putExtra(key, Base64.getEncoder().encodeToString(value.toByteArray(StandardCharsets.UTF_8)))
    }

    /** The app's data-message service: it prints each message the push client hands it. */
    class PrintingService : DataMessageCallbackService() {
        /**
         * Declared as an expression body, so the override returns println's Unit.
         */
        override fun processMessage(context: Context, message: DataMessage) =
            println("merged tasks 15 processMessage task=${message.taskID} content=${message.content} notify=${message.notifyID}")
    }

    /**
     * Runs everything queued on the main looper up to now. Later work stays queued.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    fun run() {
        push()
        crash()
        acknowledge()
        instanceId()
        billing()
        measurement()
        views()
    }

    private fun push() {
        val registry = PushRegistry.instance
        // The push registry is a shared instance. Two receivers and two callbacks (indexes 0 and
        // 1) are added here and removed again at the end of this group.
        registry.receivers.addAll(listOf(ReceiverEntry(0), ReceiverEntry(1)))
        val commands = CallbackEntry(0)
        registry.callbacks.addAll(listOf(commands, CallbackEntry(1)))
        val service = PrintingService()
        // A message of type 4103 with a notify id of "3" and a data_extra JSON holding msg_command
        // "0". The service argument is the PrintingService, so any message handed to it shows up
        // as a "15 processMessage" line.
        BackgroundTask(app, pushIntent(mapOf("type" to "4103", "messageID" to "m-7", "taskID" to "t-7", "title" to "Daily sentence",
            "content" to "Your daily sentence is ready", "notifyID" to "3", "data_extra" to "{\"msg_command\":\"0\"}")), service).run()
        // Drains the main looper before the next intent, so anything the first task queued there
        // is printed ahead of the command message.
        idleMain()
        // A message of type 4105 carrying command 12289 and this package's own name as appPackage.
        BackgroundTask(app, pushIntent(mapOf("type" to "4105", "command" to "12289", "code" to "0", "content" to "registered", "appPackage" to app.packageName)), service).run()
        idleMain()
        // commands is the CallbackEntry(0) kept from above. Its commands show what the 4105
        // message delivered to it.
        println("merged tasks 10 command callback got ${commands.commands}")
        println("merged tasks 10 stored push_transmit ${app.getSharedPreferences("push_transmit", Context.MODE_PRIVATE).all}")
        // The type extra is not Base64. The next line expects an mcssdk log starting with the
        // getMessageByIntent exception text, and first throws NoSuchElementException if no such
        // entry was logged.
        BackgroundTask(app, Intent().putExtra("type", "not base64!"), service).run()
        println("merged tasks 10 unreadable type: " + ShadowLog.getLogsForTag("mcssdk").first { it.msg.startsWith("MessageParser--getMessageByIntent--Exception") }.msg)
        registry.receivers.clear()
        registry.callbacks.clear()

        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Posts notification 3 so the revoke message below, whose notifyID is also 3, has
        // something to act on. The print then counts the notifications still active.
        notifications.notify(3, Notification.Builder(app, "push").setContentTitle("Daily sentence").build())
        val revoke = DataMessage().apply { msgCommand = 1; notifyID = 3; eventId = "revoke"; taskID = "t-7" }
        // A second constructor shape takes the callback entry and the message directly, not an
        // intent.
        BackgroundTask(CallbackEntry(1), revoke, app, service).run()
        println("merged tasks 15 revoke: notifications ${shadowOf(notifications).allNotifications.size}, statistics ${StatisticUtils.recorded}")
    }

    private fun crash() {
        // Code that checks Log.isLoggable for this tag at DEBUG now goes ahead and logs, which
        // ShadowLog captures for the print below.
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG)
        for (fails in listOf(false, true)) {
            // The first pass uses a sender that prints the report name. The second uses one that
            // throws IOException, so the failure path can be compared.
            val warmer = CacheWarmer({ if (fails) throw java.io.IOException("upload refused") else println("merged tasks 17 sent ${it.reportName}") }, 6000.0, 2.0, 3)
            val result = CrashReportResult()
            val started = System.nanoTime()
            BackgroundTask(CrashReport(if (fails) "r-2" else "r-1"), result, warmer, 17, false).run()
            // Converts the elapsed nanoseconds to whole milliseconds, rounded down. For example,
            // 85,400,000 ns becomes 85.
            val waited = (System.nanoTime() - started) / 1_000_000
            // Reads the last Crashlytics log line. The exception message is null when the task's
            // result carries no exception.
            println("merged tasks 17 ${ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg}; waited >= 80 ms: ${waited >= 80}; failure ${result.task.exception?.message}")
        }
    }

    private fun acknowledge() {
        val intent = Intent().putExtra("google.message_id", "0:1700").putExtra("google.product_id", 7)
        // The first pass runs with no Play services package. The second installs
        // com.google.android.gms in the shadow package manager, and that install stays in place
        // for the later groups.
        for (playServices in listOf(false, true)) {
            if (playServices) shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
            val latch = CountDownLatch(1)
            // The latch starts at 1, so a printed count of 0 means the task counted it down.
            BackgroundTask(app, PushIntentHolder(intent), latch, 18, false).run()
            val sent = PushTokenTracker.getInstance(app).sent
            // Bundle.get(String) is deprecated on newer API levels. The keys are sorted so the
            // printed map has a stable order.
            @Suppress("DEPRECATION")
            println("merged tasks 18 play services $playServices: latch ${latch.count}; requests sent ${sent.map { r -> r.data.keySet().sorted().associateWith { r.data.get(it) } }}")
        }
    }

    /**
     * Every call builds a fresh service and stores, so consent and id state never carries over
     * between runs.
     */
    private fun measurementService(granted: Set<ConsentType>) =
        AppMeasurementService(AppLogger(), ConsentStore(granted), InstanceIdStore(), StatusReporter())

    private fun instanceId() {
        val provider = object : InstanceIdProvider {
            // With params for "app-1", the id handed out is "instance-of-app-1".
            override fun getId(params: EventParams) = "instance-of-${params.appId}"
            override fun updateStatus(params: EventParams, snapshot: BatchSnapshot) = println("merged tasks 7 status of row ${snapshot.rowId}: ${snapshot.statusCode}")
        }
        val params = EventParams("app-1", null)
        // The first pass grants ANALYTICS_STORAGE and the second grants nothing. Comparing the two
        // pairs of prints shows how consent changes the outcome.
        for (granted in listOf(setOf(ConsentType.ANALYTICS_STORAGE), emptySet())) {
            val service = measurementService(granted)
            // Starts as "old", so the print shows whether the task replaced the reference.
            val reference = AtomicReference<Any?>("old")
            BackgroundTask(InstanceIdTask(service, provider), reference, params).run()
            // The !! throws NullPointerException if the service has no instance id store.
            println("merged tasks 5 consent=${granted.isNotEmpty()} reference=${reference.get()} store=${service.instanceIdStore!!.instanceId.get()}")
            // The lambda prints whatever value the task passes to the callback, together with the
            // consent flag of this pass.
            BackgroundTask(com.google.android.gms.internal.measurement.zzcu { println("merged tasks 6 consent=${granted.isNotEmpty()} callback got $it") },
                params, InstanceIdTask(service, provider), 6, false).run()
        }
        val task = InstanceIdTask(measurementService(emptySet()), provider)
        // Any status update the task forwards reaches the provider's updateStatus, which prints
        // the snapshot's row id (41) and status code.
        BackgroundTask(task, params, BatchSnapshot(41, 0, 1), 7, false).run()
    }

    private fun billing() {
        // One listener is shared by kinds 11, 13 and 14. It prints the outcome's code and message
        // and the token.
        val listener = f_2 { outcome, token -> println("merged tasks billing listener ${outcome.code} ${outcome.message} token=$token") }
        val callback = BillingCallback()
        BackgroundTask(callback, listener, BillingPurchase("tok-11"), 11, false).run()
        // callback.reported shows what kind 11 recorded on the BillingCallback itself.
        println("merged tasks 11 reported ${callback.reported}")
        BackgroundTask(BillingProcessor(), JobServiceHolder("tok-12"), e_2 { outcome, token -> println("merged tasks 12 consume ${outcome.code} token=$token") }, 12, false).run()
        BackgroundTask(BillingProcessor(), BillingPurchase("tok-13"), listener, 13, false).run()
        BackgroundTask(BillingProcessor(), DispatchRecord(listOf("premium")), listener, 14, false).run()
        val holder = CallbackHolder { println("merged tasks 19 holder got $it") }
        val main = Handler(Looper.getMainLooper())
        // Both runs share one holder and one main-looper handler. The first callable returns
        // "price list" and the second throws IllegalStateException.
        BackgroundTask(CallableTask { "price list" }, holder, main, 19, false).run()
        BackgroundTask(CallableTask { throw IllegalStateException("service gone") }, holder, main, 19, false).run()
        // Anything the two kind 19 runs posted through the handler runs only here, so the "19
        // holder got" lines appear at this point.
        idleMain()
    }

    private fun measurement() {
        // Passing null as the path gives an in-memory database. It lives until the close below and
        // is shared by every kind 0–4 run.
        val database = SQLiteDatabase.create(null)
        val service = measurementService(emptySet())
        val processor = EventProcessor(CacheContext(database, service))
        val context = EventContext(processor)
        val params = EventParams("app-1", "instance-1")
        // The two batch records differ only in the value held: null here, "client" below.
        BackgroundTask(BatchRecord("batch-1", ValueHolder(null)), params, context, 0, false).run()
        BackgroundTask(BatchRecord("batch-2", ValueHolder("client")), params, context, 0, false).run()
        val bundle = Bundle().apply { putString("_cis", "referrer API") }
        // Registers an eesRules entry for "app-1" before the two _cmp events, so kind 1 runs with
        // it already in place.
        processor.storage.eesRules["app-1"] = zzc("campaign_details", null, listOf(zzaa("lesson_started", 5, mapOf("level" to 2))))
        // The same _cmp event is sent twice: once with an _cis extra, once with an empty bundle.
        BackgroundTask(EventRecord("_cmp", EventBundleHolder(bundle), "app", 5), params, context, 1, false).run()
        BackgroundTask(EventRecord("_cmp", EventBundleHolder(Bundle()), "app", 6), params, context, 1, false).run()
        // Kind 2 takes the app id as a plain string instead of EventParams.
        BackgroundTask(EventRecord("word_saved", null, "app", 7), "app-1", context, 2, false).run()
        BackgroundTask(UploadRecord(null, "batch-3"), params, context, 3, false).run()
        BackgroundTask(UploadRecord("ok", "batch-4"), params, context, 3, false).run()
        // Row 41 must exist in upload_queue before the two kind 4 snapshots for row 41 (status 2,
        // then 1). The count printed afterwards shows how many rows are left.
        database.execSQL("INSERT INTO upload_queue (rowId, app_id, upload_uri, upload_type) VALUES (41, 'app-1', 'https://sgtm.example/upload', 1)")
        BackgroundTask(BatchSnapshot(41, 0, 2), params, context, 4, false).run()
        BackgroundTask(BatchSnapshot(41, 0, 1), params, context, 4, false).run()
        println("merged tasks 0-4 processor was handed ${processor.handled}; backoff ${processor.backoffMap.keys}")
        println("merged tasks 1 processed events ${processor.events.map { it.name }}")
        // use closes the cursor even if reading it throws.
        database.rawQuery("SELECT count(*) FROM upload_queue", null).use { it.moveToFirst(); println("merged tasks 4 queued rows left ${it.getInt(0)}") }
        database.close()
        val job = JobServiceBase()
        // Kind 8 gets null as its third argument. The print shows the last FA log line and how
        // many jobs the JobServiceBase marked finished.
        BackgroundTask(JobServiceHolder(job), AppLogger(), null, 8, false).run()
        println("merged tasks 8 logged: " + ShadowLog.getLogsForTag("FA").last().msg + "; jobs finished ${job.finished.size}")
    }

    private fun views() {
        val parent = CoordinatorLayout(app)
        val bar = AppBarLayout(app).apply { j = true }
        parent.addView(bar)
        // Lays the bar out at 0,0–100,60, so its height is 60 px for the snapped offset printed
        // later.
        bar.layout(0, 0, 100, 60)
        val behavior = AppBarLayout.BaseBehavior().apply { scroller = OverScroller(app) }
        // Starts a 40 px upward scroll lasting 1000 ms.
        behavior.scroller.startScroll(0, 0, 0, -40, 1000)
        // Advances the main looper clock by 400 ms, which the scroller's animation time follows,
        // so the scroll is still partway through when the first run checks it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        val fling = BackgroundTask(parent, bar, behavior, 9, false)
        // The same task is run twice: once while the scroller is moving, and again after
        // forceFinished has stopped it.
        fling.run()
        println("merged tasks 9 moving: offset ${behavior.offset}")
        behavior.scroller.forceFinished(true)
        fling.run()
        println("merged tasks 9 finished: offset ${behavior.offset} (snapped, bar height ${bar.height}) lifted ${bar.lifted}")
        val view = View(app)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val insets = z_2(1, 'x')
        BackgroundTask(view, views.ViewState(), insets, animator).run()
        // Compares by identity, so this prints true only if the view's tag is the insets object
        // itself.
        println("merged tasks 20 view state applied ${view.tag === insets}, animator started ${animator.isStarted}")
        val callback = com.google.android.gms.common.api.internal.A_2()
        // The print shows what the callback recorded as calls after this run.
        BackgroundTask(callback, "key", com.google.android.gms.common.api.internal.b0_2(3, Bundle()), 16, false).run()
        println("merged tasks 16 replayed ${callback.calls}")
    }
}
