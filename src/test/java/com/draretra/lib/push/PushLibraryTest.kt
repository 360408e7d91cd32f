/*
 * Tests drive PushKit on a Robolectric application, while PushVendors picks the simulated device
 * and delivers vendor pushes, and Device.step lets queued pushes arrive. Before each test the
 * library's logger is replaced with one that appends "tag message" lines to a shared list, which
 * several tests then assert on. The register and waitPushInit helpers start an asynchronous call
 * and pump with runUntil until the callback has reported, so the asserts that follow see a
 * finished request. The expected channel numbers are 0 for FCM, 3 for vivo and 4 for OPPO, as the
 * pushed-token test keys its map by the TYPE constants.
 */
package com.draretra.lib.push

import android.os.Bundle
import com.draretra.lib.push.core.RouterManager
import com.draretra.lib.push.fcm.FcmPush
import com.draretra.lib.push.oppo.OppoPush
import com.draretra.lib.push.vivo.VivoPush
import com.google.firebase.messaging.FirebaseMessaging
import com.heytap.msp.push.HeytapPushManager
import com.vivo.push.PushClient
import host.Device
import host.PushVendors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.PushExample
import push.PushExample.runUntil

@RunWith(RobolectricTestRunner::class)
class PushLibraryTest {
    /**
     * One Robolectric application shared by every PushKit call in a test, so state set by one call
     * is seen by the next.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val log = mutableListOf<String>()

    @Before
    fun collectTheLog() {
        // Info and verbose lines are recorded in one format, so a test can match a line by its
        // text whatever its level.
        PushKit.setLogger(object : PushExample.Logger() {
            override fun i(tag: String, msg: String) { log.add("$tag $msg") }
            override fun v(tag: String, msg: String) { log.add("$tag $msg") }
        })
    }

    private fun register(areaCode: String?): PushExample.Callback {
        val callback = PushExample.Callback()
        PushKit.register(app, areaCode, callback)
        // The callback's all list stays null while the request runs, so waiting for it lets
        // callers read all and successful together.
        runUntil { callback.all != null }
        return callback
    }

    private fun waitPushInit() {
        val callback = PushExample.Callback()
        PushKit.waitPushInit(app, callback)
        // configured counts init reports; waiting for the first one means the manifest modules
        // have been loaded.
        runUntil { callback.configured > 0 }
    }

    /**
     * The !! makes a test fail at once if the list was never set, instead of comparing against
     * null.
     */
    private fun types(results: List<PushResult>?) = results!!.map { it.type }

    @Test
    fun theLogGoesToTheCallersLogger() {
        RouterManager.instance.init(app) {}
        runUntil { log.contains("RouterManager init finish") }
        // Waiting for the finish line first ensures the earlier start line has also reached the
        // caller's logger.
        assertTrue(log.toString(), log.contains("RouterManager initModules start"))
    }

    @Test
    fun waitPushInitRunsTheManifestModulesThenReportsOnceInited() {
        val callback = PushExample.Callback()
        PushKit.waitPushInit(app, callback)
        runUntil { callback.configured > 0 }
        // The first wait reports exactly once.
        assertEquals(1, callback.configured)
        assertTrue(PushManager.getInstance().getPush(FcmPush.TYPE.toByte()) is FcmPush)
        assertTrue(PushManager.instance.getPush(VivoPush.TYPE.toByte()) is VivoPush)
        assertTrue(PushManager.getInstance().getPush(OppoPush.TYPE.toByte()) is OppoPush)
        // Inited: the next wait answers at once, without loading the modules again.
        log.clear()
        PushKit.waitPushInit(app, callback)
        // Asserted without runUntil, so the second report must come within the call itself.
        assertEquals(2, callback.configured)
        // The log holds only this line, which shows the modules were not loaded a second time.
        assertEquals(listOf("PushKit waitPushInit request when module inited"), log)
    }

    @Test
    fun registerTriesTheChannelsOfThisDeviceAndAreaWithTheTokensTheVendorsGave() {
        // A device with both the vivo client and Play services, so two channels can apply.
        PushVendors.device("vivo playservices")
        val global = register(null)
        assertEquals(1, global.configured)
        // With no area both FCM and vivo succeed, in that order, which is the order of all used by
        // the next asserts.
        assertEquals(listOf(0, 3), types(global.successful))
        assertTrue(global.all!![0].token!!.startsWith("318504262417:"))
        assertEquals(PushClient.getInstance(app).regId, global.all!![1].token)
        assertNotNull(global.all!![1].token)

        // Area CN leaves FCM out, so only the vivo channel is tried.
        assertEquals(listOf(3), types(register("CN").all))

        PushVendors.device("oppo")
        val oppo = register(null)
        assertEquals(listOf(4), types(oppo.successful))
        assertEquals(HeytapPushManager.getRegisterID(), oppo.all!![0].token)

        PushVendors.device("google playservices")
        // A Play-services-only device in CN gets an empty list rather than null, while IR still
        // gets FCM.
        assertEquals(listOf<Int>(), types(register("CN").all))
        assertEquals(listOf(0), types(register("IR").all))
    }

    @Test
    fun aFailedOppoRegistrationEndsTheRequestWithItsError() {
        PushVendors.device("oppo")
        // Removing the OPPO key from the manifest metadata through Robolectric's mutable package
        // info makes the Heytap registration fail.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .remove("push.oppo.APP_KEY")
        val callback = register(null)
        // The failure arrives as one result carrying the vendor's error code and message, type 4
        // and no token, and nothing counts as successful.
        assertEquals(listOf(PushResult(HeytapPushManager.ERROR_MISSING_KEY, "app key or app secret is missing", 4, null)), callback.all)
        assertEquals(listOf<PushResult>(), callback.successful)
    }

    @Test
    fun pushedTokensReachThePluginCallbackOfTheirChannelOnly() {
        waitPushInit()
        val got = mutableMapOf<Int, PushResult?>()
        for (type in listOf(FcmPush.TYPE, VivoPush.TYPE, OppoPush.TYPE)) {
            // Each channel gets its own plugin callback that records what it receives under its
            // type.
            PushManager.getInstance().getPush(type.toByte())!!.pluginCallback = object : IPluginCallback {
                override fun onNewToken(result: PushResult?) { got[type] = result }
            }
        }
        PushVendors.push("fcm token fcm-1")
        PushVendors.push("vivo token vivo-1")
        Device.step()
        // No OPPO token is pushed, so two entries mean both pushed tokens arrived, each under its
        // own channel.
        runUntil { got.size == 2 }
        assertEquals(mapOf(0 to PushResult(0, null, 0, "fcm-1"), 3 to PushResult(0, null, 3, "vivo-1")), got)
    }

    @Test
    fun messagesAndAnOppoNotificationTapAreLogged() {
        PushVendors.push("fcm message {\"lesson\":\"42\"}")
        PushVendors.push("oppo message {\"content\":\"new words\"}")
        PushVendors.push("oppo legacy-message {\"content\":\"old words\"}")
        Device.step()
        // The tap is sent after the step and asserted without another one, so its log line appears
        // in the same list right after the three messages.
        PushVendors.push("oppo tap com.draretra.persianai.push.internal {\"lesson\":\"7\"}")
        assertEquals(listOf(
            "HTFirebaseMessagingService onMessageReceived p0:{lesson=42}",
            "MyDataMessageCallbackService processMessage p1:new words",
            "MyCompatibleDataMessageCallbackService processMessage message:old words",
            "OppoInternalActivity get data:lesson=7"), log)
    }

    @Test
    fun aBundleBecomesTheStringMapOfItsChannelAndAnUnknownTypeGivesNone() {
        waitPushInit()
        val bundle = Bundle().apply { putString("lesson", "42"); putInt("count", 3) }
        // The Int 3 comes back as the string "3": every bundle value is turned into text.
        assertEquals(mapOf("lesson" to "42", "count" to "3"), PushKit.inflatePushDataFromBundle(VivoPush.TYPE.toByte(), bundle))
        // Type 9 matches no channel and gives an empty map, not null.
        assertEquals(mapOf<String, String>(), PushKit.inflatePushDataFromBundle(9, bundle))
    }

    @Test
    fun autoInitUnregisterAndThePreferences() {
        PushVendors.device("vivo playservices")
        register(null)
        PushKit.setAutoInitEnable(false)
        // Turning auto-init off reaches FirebaseMessaging.
        assertFalse(FirebaseMessaging.getInstance().isAutoInitEnabled)

        PushKit.unRegister(app)
        // With a condition that never holds, this only lets the queued unregister work run before
        // the checks below.
        runUntil { false }
        assertNull(PushClient.getInstance(app).regId)
        assertNull(PushManager.getInstance().pushCallback)

        PushKit.getSp(app)!!.edit().putString("area", "CN").commit()
        // getSp and SP_NAME opened in private mode name the same preferences file.
        assertEquals("CN", app.getSharedPreferences(PushManager.SP_NAME, 0).getString("area", null))
        PushKit.clearSp(app)
        assertTrue(PushKit.getSp(app)!!.all.isEmpty())
    }
}
