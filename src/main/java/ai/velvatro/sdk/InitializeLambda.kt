/*
 * Starts the SDK's initialization. It records a VPN flag and a root flag in RiskFlags, listens to
 * the gravity sensor for a short window, and chooses an install (0) or open (1) InitRequest. It
 * then queues that request unless the queue already holds an InitRequest with notFirstLaunch set.
 * It returns early when the project id or key is empty, or when the SDK is past INITIALISING.
 * Because it suspends for 200 ms during the sensor window, it must run inside a coroutine.
 */
package ai.velvatro.sdk

import ai.velvatro.sdk.request.LinkEvent
import ai.velvatro.sdk.request.RequestQueue
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import device.RiskFlags
import environment.ServerEnvironment
import velvatro.events.CampaignResponseCallback
import java.io.File
import kotlinx.coroutines.delay
import sensors.SensorState
import app.request.InitRequest
import app.util.VelvaTroUtils

internal suspend fun initializeLambda(
    context: Context,
    turboRequest: EventRequestBuilder,
    responseHandler: CampaignResponseCallback,
    velvatro: VelvaTro
) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetwork
    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

    // The flag is 2 when the active network has VPN transport. It is 1 otherwise, including when
    // there is no active network and the capabilities are null.
    RiskFlags.vpn = if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
        2
    } else {
        1
    }
    // Any nonzero result from rootCheck maps to 100; zero maps to 0.
    RiskFlags.root = if (rootCheck(Build.TAGS) != 0) 100 else 0

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    // The manager is stored in SensorState so that the register and unregister calls below reach
    // the same manager, with SensorState.listener receiving the readings.
    SensorState.sensorManager = sensorManager
    val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)

    sensor?.let {
        SensorState.sensorManager?.registerListener(
            SensorState.listener,
            sensor,
            SensorManager.SENSOR_DELAY_UI
        )
    }

    // The gravity listener gets readings only during this 200 ms window. On a device without a
    // gravity sensor nothing is registered, but the delay still happens.
    delay(200)

    SensorState.sensorManager?.unregisterListener(SensorState.listener)

    val event = turboRequest.event
    var initRequest: InitRequest? = null

    // Only an explicit install or open key picks the type here, 0 for install and 1 for open;
    // "auto" or any other value leaves the choice to the stored device id below.
    if (event !="auto") {
        if (listOf(LinkEvent.INSTALL.key(), LinkEvent.OPEN.key()).contains(event)) {
            initRequest = if (event == LinkEvent.INSTALL.key()) {
                InitRequest(context, responseHandler, turboRequest.force, 0)
            } else {
                InitRequest(context, responseHandler, turboRequest.force, 1)
            }
        }
    }

    // An empty or missing "velvaTro_bundle_device_id" means 0 (install); a stored id, or no
    // storage at all, means 1 (open).
    if (initRequest == null) {
        val storage = VelvaTro.instanceHolder.getInstance()?.storage
        if (storage != null && TextUtils.isEmpty(storage.preferences.getString("velvaTro_bundle_device_id", null))) {
            initRequest = InitRequest(velvatro.context, responseHandler, turboRequest.force, 0)
        } else {
            initRequest = InitRequest(velvatro.context, responseHandler, turboRequest.force, 1)
        }
    }

    initRequest = initRequest!!

    // This check runs after the sensor window, so an unconfigured app still pays the 200 ms delay.
    if (TextUtils.isEmpty(ServerEnvironment.projectId) || TextUtils.isEmpty(ServerEnvironment.projectKey)) {
        velvatro.initState = SdkState.UNINITIALISED
        VelvaTroUtils.logWarning("Warning: Please enter your projectID in your project`s manifest file.")

        return
    }

    // Any later state ends the call here, so a repeated call does not queue a second init request.
    when (velvatro.initState) {
        SdkState.UNINITIALISED, SdkState.INITIALISING -> {}
        else -> return
    }

    velvatro.initState = SdkState.INITIALISING

    var inProgress: InitRequest? = null
    
    if (velvatro.requestQueue != null) {
        synchronized(RequestQueue.lock) {
             inProgress = velvatro.requestQueue.queue.find { it is InitRequest && it.notFirstLaunch } as InitRequest?

        }
    }

    if (inProgress == null) {
        velvatro.requestQueue?.let {
            synchronized(RequestQueue.lock) {
                try {
                    velvatro.requestQueue.queue.add(initRequest)
                    velvatro.requestQueue.onQueueChanged()
                } catch (e: IndexOutOfBoundsException) {
                    VelvaTroUtils.logDebug("Add request to queue raise exception ${e.message}")
                }
            }
        }
    }

    
    // Processing is requested even when no new request was added, for example when a matching
    // InitRequest was already queued.
    velvatro.requestQueue?.processNextQueueItem()
}

/**
 * Returns 1 when the build tags contain "test-keys", when any listed path exists, or when suProbe
 * succeeds; otherwise it returns 0. For example, tags of "release-keys" with none of the files
 * present fall through to the su probe.
 */
private fun rootCheck(tags: String?): Int {
    if (tags == null || !tags.contains("test-keys")) {
        val files = arrayOf(
            "/system/app/SuperSU/",
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/su/bin/su",
            "/magisk/.core"
        )
        for (path in files) {
            if (File(path).exists()) return 1
        }
        if (suProbe()) return 1
    } else {
        return 1
    }
    return 0
}

// Runs su and asks it to exit; a zero exit code means su is usable.
private fun suProbe(): Boolean {
    try {
        val process = Runtime.getRuntime().exec("su")
        process.outputStream.use {
            it.write("exit\n".toByteArray())
        }

        // waitFor blocks until su exits. A failure to start su, such as a missing binary, throws
        // and yields false.
        return process.waitFor() == 0
    } catch (e: Exception) {
        return false
    }
}
