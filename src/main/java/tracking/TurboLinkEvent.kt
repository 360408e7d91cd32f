/*
 * Collects an event's name, type, activity, user id and custom data. send() copies them into a new
 * VelvaTroEvent and passes it, with the SDK instance, to one of two handlers. Callers set userId
 * and customProperties before calling send().
 */
package tracking

import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.RequestType
import android.app.Activity
import app.event.VelvaTroEvent
import app.util.VelvaTroUtils
import link.CustomDataBuilder
import velvatro.events.VelvaTroEventHandler

/**
 * An event the app reports: send() hands it to VelvaTroEventHandler (custom events to the custom
 * handler), with Dart's event callback as its callback.
 */
class TurboLinkEvent(private val activity: Activity?, private val type: RequestType, private val name: String) {
    var userId: String = ""
    var customProperties: CustomDataBuilder = CustomDataBuilder()

    fun send() {
        val velvaTro = VelvaTro.instanceHolder.getInstance()
        // Without an instance, only a log line results: no event is built or handled.
        if (velvaTro == null) {
            VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
            return
        }
        val event = VelvaTroEvent()
        event.event = name
        event.customData = customProperties
        event.callback = VelvaTro.campaignHandler
        event.activity = activity
        event.userId = userId
        // Every type other than CUSTOM goes to the default handler.
        val handler = if (type == RequestType.CUSTOM) VelvaTroEventHandler.customEventHandler else VelvaTroEventHandler.defaultEventHandler
        handler.handleEvent(velvaTro, event)
    }
}
