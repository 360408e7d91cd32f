/*
 * Runs BackgroundTask in its push, crash-report, acknowledgement, app-instance-id and callable
 * forms under Robolectric, checking what each delivers and where. Push messages reach a
 * DataMessageCallbackService whose processMessage only records them in handed, and work posted to
 * the main looper is seen only after idleMain. Registrations live in the shared PushRegistry
 * singleton, so they are cleared after every test to keep one test's receivers and callbacks out
 * of the next.
 */
package app.tasks

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import async.CrashReportResult
import billing.CallbackHolder
import com.google.android.gms.internal.measurement.zzcu
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.heytap.msp.push.statis.StatisticUtils
import crash.CacheWarmer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import merged.AppTasksExample
import messaging.PushIntentHolder
import messaging.PushTokenTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import pushcallback.CallbackEntry
import pushcore.PushRegistry
import pushparser.ReceiverEntry
import reports.CrashReport

@RunWith(RobolectricTestRunner::class)
class AppTasksBackgroundTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handed = ArrayList<DataMessage>()
    private val service = object : DataMessageCallbackService() {
        override fun processMessage(context: Context, message: DataMessage) { handed.add(message) }
    }

    @After
    fun forgetRegistrations() {
        PushRegistry.instance.receivers.clear()
        PushRegistry.instance.callbacks.clear()
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pushIntentIsDecryptedIntoADataMessageForTheServiceAndACommandForTheCommandCallback() {
        // With receivers 0 and 2 and callbacks 0 and 1 registered, the 4103 intent ends as a
        // DataMessage for the service and the 4105 intent as a command on CallbackEntry(0).
        PushRegistry.instance.receivers.addAll(listOf(ReceiverEntry(0), ReceiverEntry(2)))
        val commands = CallbackEntry(0)
        PushRegistry.instance.callbacks.addAll(listOf(commands, CallbackEntry(1)))
        BackgroundTask(app, AppTasksExample.pushIntent(mapOf("type" to "4103", "taskID" to "t-1", "content" to "ready",
            "notifyID" to "", "data_extra" to "{\"msg_command\":\"0\"}")), service).run()
        BackgroundTask(app, AppTasksExample.pushIntent(mapOf("type" to "4105", "command" to "12289", "code" to "0", "content" to "reg")), service).run()
        // Nothing reaches the service until the main looper runs, so this delivery is posted
        // rather than made directly.
        assertEquals(0, handed.size)
        idleMain()
        // An empty notifyID and a msg_command of "0" both come out as 0, giving "t-1 ready 0 0".
        assertEquals(listOf("t-1 ready 0 0"), handed.map { "${it.taskID} ${it.content} ${it.notifyID} ${it.msgCommand}" })
        assertEquals(listOf("12289 0 reg"), commands.commands.map { "${it.command} ${it.code} ${it.content}" })
        // The content is also kept in the push_transmit preferences under its task id.
        assertEquals("ready", app.getSharedPreferences("push_transmit", Context.MODE_PRIVATE).getString("t-1", null))
    }

    @Test
    fun anExtraThatDoesNotDecryptIsLoggedAndDropsOnlyWhatReadsIt() {
        PushRegistry.instance.receivers.add(ReceiverEntry(1))
        PushRegistry.instance.callbacks.add(CallbackEntry(1))
        // A type of "4103?" fails parsing, and this is logged under mcssdk as an exception from
        // getMessageByIntent.
        BackgroundTask(app, Intent().putExtra("type", "4103?"), service).run()
        assertTrue(ShadowLog.getLogsForTag("mcssdk").any { it.msg.startsWith("MessageParser--getMessageByIntent--Exception:") })
        // A title of "%%" drops this message, so even after idling nothing reaches the service.
        BackgroundTask(app, AppTasksExample.pushIntent(mapOf("type" to "4103", "taskID" to "t-2")).putExtra("title", "%%"), service).run()
        idleMain()
        assertEquals(0, handed.size)
    }

    @Test
    fun revokeCancelsTheNotificationAndRecordsItsStatisticOtherCommandsGoToTheService() {
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        notifications.notify(5, Notification.Builder(app, "push").build())
        val revoke = DataMessage().apply { msgCommand = 1; notifyID = 5; eventId = "revoke-test" }
        // Command 1 with notifyID 5 cancels notification 5 and counts one statistic under its
        // eventId.
        BackgroundTask(CallbackEntry(1), revoke, app, service).run()
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        assertEquals(1, StatisticUtils.recorded["revoke-test"])
        val plain = DataMessage().apply { msgCommand = 2 }
        // Command 2 reaches the service without any idling, so this path hands the message over
        // directly.
        BackgroundTask(CallbackEntry(1), plain, app, service).run()
        assertEquals(listOf(plain), handed)
    }

    @Test
    fun crashReportWaitIsTheRateIntervalTimesBaseToTheExponentEvenWhenSendingFails() {
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG)
        val warmer = CacheWarmer({ throw java.io.IOException("refused") }, 6000.0, 2.0, 3)
        (warmer.holder.counter as AtomicInteger).set(4)
        val result = CrashReportResult()
        val started = System.nanoTime()
        // With the arguments 6000, 2 and 3, the logged wait is 0.08 s and the clock confirms at
        // least 80 ms passed. The sender's failure still lands on result.task, and the counter,
        // preset to 4, ends at 0.
        BackgroundTask(CrashReport("r-9"), result, warmer, 17, false).run()
        assertTrue((System.nanoTime() - started) / 1_000_000 >= 80)
        assertEquals("Delay for: 0.08 s for report: r-9", ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg)
        assertEquals("refused", result.task.exception!!.message)
        assertEquals(0, (warmer.holder.counter as AtomicInteger).get())
        // Arguments of 1, 10 and 3 give a wait logged as 3600.00 s.
        assertEquals("Delay for: 3600.00 s", delayOf(CacheWarmer({}, 1.0, 10.0, 3)))
    }

    /** The logged delay of a report whose wait is cut short at once. */
    private fun delayOf(warmer: CacheWarmer): String {
        // The interrupt flag makes the wait end at once, so only the logged delay is read.
        Thread.currentThread().interrupt()
        BackgroundTask(CrashReport("r"), CrashReportResult(), warmer, 17, false).run()
        // Clears the flag so the test thread is not left interrupted for later tests.
        Thread.interrupted()
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").last().msg.substringBefore(" for report")
    }

    @Test
    fun acknowledgementCountsItsLatchDownWhetherTheRequestIsSentOrFails() {
        val intent = Intent().putExtra("message_id", "0:42").putExtra("google.product_id", 3)
        val failing = CountDownLatch(1)
        // Without the com.google.android.gms package installed, the request fails, yet the latch
        // is still counted down and nothing is sent.
        BackgroundTask(app, PushIntentHolder(intent), failing, 18, false).run()
        assertEquals(0, failing.count)
        assertEquals(0, PushTokenTracker.getInstance(app).sent.size)
        // Once that package exists, the same intent sends one message carrying the message id, the
        // product id and a message-handled flag of true.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val sent = CountDownLatch(1)
        BackgroundTask(app, PushIntentHolder(intent), sent, 18, false).run()
        assertEquals(0, sent.count)
        val data = PushTokenTracker.getInstance(app).sent.single().data
        assertEquals(listOf("0:42", 3, true), listOf(data.getString("google.message_id"), data.getInt("google.product_id"), data.getBoolean("supports_message_handled")))
    }

    @Test
    fun appInstanceIdIsStoredWithAnalyticsConsentAndClearedWithout() {
        val provider = object : InstanceIdProvider {
            override fun getId(params: EventParams) = "id-${params.appId}"
            override fun updateStatus(params: EventParams, snapshot: BatchSnapshot) {}
        }
        val params = EventParams("app-1", null)
        // Both consent states are run: with ANALYTICS_STORAGE granted, the stale id becomes the
        // provider's "id-app-1" in every place it is kept, and without it each place is cleared to
        // null.
        for (granted in listOf(true, false)) {
            val service = AppMeasurementService(AppLogger(), ConsentStore(if (granted) setOf(ConsentType.ANALYTICS_STORAGE) else emptySet()), InstanceIdStore(), StatusReporter())
            service.instanceIdStore!!.instanceId.set("stale")
            val expected = if (granted) "id-app-1" else null
            val reference = AtomicReference<Any?>("old")
            BackgroundTask(InstanceIdTask(service, provider), reference, params).run()
            assertEquals(listOf(expected, expected, expected), listOf(reference.get(), service.instanceIdStore!!.instanceId.get(), service.consentStore!!.instanceIdHolder.value))
            val reported = ArrayList<String?>()
            val task = InstanceIdTask(service, provider)
            // Kind 6 reports that same id once, and the task counts a completion only when consent
            // was granted.
            BackgroundTask(zzcu { reported.add(it) }, params, task, 6, false).run()
            assertEquals(listOf(expected), reported)
            assertEquals(if (granted) 1 else 0, task.completions.get())
        }
    }

    @Test
    fun aCallableThatThrowsPostsANullResult() {
        val results = ArrayList<Any?>()
        // The callable throws, yet a null result is still posted to the main-looper handler and
        // reaches the holder after idling.
        BackgroundTask(CallableTask { throw IllegalStateException("gone") }, CallbackHolder { results.add(it) }, Handler(Looper.getMainLooper()), 19, false).run()
        idleMain()
        assertEquals(listOf<Any?>(null), results)
    }
}
