/*
 * Turns SDK events into outgoing requests, with the branch picked by `mode`. Mode 0 wraps custom
 * data in a session request and may first mark a pending sync on shared `VelvaTro` fields and
 * schedule a delayed task. Any other mode matches the event name against `LinkEvent` values and
 * builds an activity session, a `SessionRequest` or an `AuthRequest`. While the SDK is
 * initialised, install and open events are dropped. The companion holds one shared handler for
 * each of the two modes.
 */
package velvatro.events

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.request.AuthRequest
import app.request.SessionRequest
import app.tasks.MultiTaskHelper
import app.util.VelvaTroUtils
import app.scheduler.DelayedTask
import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.LinkEvent
import app.event.VelvaTroEvent
import app.data.CustomDataBuilder
import org.json.JSONException
import org.json.JSONObject

// The third SessionRequest argument is the request type.
class VelvaTroEventHandler(@JvmField val mode: Int) : VelvaTroListener {
    /**
     * Only mode 0 takes the custom-data branch; every other value, not just 1, falls through to
     * the link-event branch.
     */
    override fun handleEvent(velvaTro: VelvaTro, velvaTroEvent: VelvaTroEvent) {
        when (mode) {
            0 -> {
                // The event must be a `String` and `customData` a `CustomDataBuilder`, or the cast
                // throws `ClassCastException` before any request is built; the callback cast is
                // nullable, so a missing callback is allowed.
                val customEvent = velvaTroEvent.event as String
                val customData = velvaTroEvent.customData as CustomDataBuilder
                val context = velvaTro.context
                val callback = velvaTroEvent.callback as CampaignResponseCallback?
                val sessionRequest = SessionRequest(context, customEvent, 2)
                val eventData = JSONObject()
                // If `put` throws, the warning is logged and the request is still sent, with a
                // body that has no `custom_data` key.
                try {
                    eventData.put("custom_data", customData)
                } catch (e: JSONException) {
                    VelvaTroUtils.logWarning("Occurred exception when add new JSONArray to the custom_data." + e.message)
                }
                sessionRequest.setJson(eventData)
                sessionRequest.callback = callback
                // The sync fields change only when both an activity has been recorded and
                // `hasSensor` is true; `lastSyncTime` is in whole seconds, so for example 12,345
                // ms becomes 12.
                if (VelvaTro.lastActivity != null && VelvaTro.hasSensor) {
                    VelvaTro.syncPending = true
                    VelvaTro.lastSyncTime = System.currentTimeMillis() / 1000
                    // The delayed task runs on the main looper about 2000 ms later, and only when
                    // `SdkConfig.instance` is non-null; the request below does not wait for it.
                    if (SdkConfig.instance != null) Handler(Looper.getMainLooper()).postDelayed(
                        DelayedTask(3), 2000L
                    )
                }
                // Sent whether or not the sync block ran.
                velvaTro.sendRequest(sessionRequest)
            }

            else -> {
                val context = velvaTro.context
                val eventSet = listOf(LinkEvent.INSTALL.value(), LinkEvent.OPEN.value())
                val customEvent = velvaTroEvent.event as String
                val activity = velvaTroEvent.activity as Activity?
                // Install and open events are only handled while the SDK is uninitialised.
                if (customEvent !in eventSet || velvaTro.initState == SdkState.UNINITIALISED) {
                    // Only install, open and reopen skip the holder read.
                    val launchEventSet = listOf(LinkEvent.INSTALL.value(), LinkEvent.OPEN.value(), LinkEvent.REOPEN.value())
                    // Reads the shared holder; the value itself is not used.
                    if (customEvent !in launchEventSet) VelvaTro.instanceHolder
                    // Events are matched by their string value. An unknown name hits the empty
                    // `else` and sends nothing. Because of the check above, install and open reach
                    // this point only while `initState` is `UNINITIALISED`; every other name
                    // reaches it in any state.
                    when (customEvent) {
                        // Install and open take the same path. `activity` is passed here without a
                        // null check, unlike the `!!` used by register and login.
                        LinkEvent.INSTALL.value() -> {
                            VelvaTro.instanceHolder
                            val session = MultiTaskHelper.createActivitySession(activity)
                            session.event = customEvent
                            session.callback = velvaTroEvent.callback as CampaignResponseCallback?
                            session.send()
                        }

                        LinkEvent.OPEN.value() -> {
                            VelvaTro.instanceHolder
                            val session = MultiTaskHelper.createActivitySession(activity)
                            session.event = customEvent
                            session.callback = velvaTroEvent.callback as CampaignResponseCallback?
                            session.send()
                        }

                        // Reopen, logout, code search and load URL each send a silent
                        // `SessionRequest` with an empty JSON body; they differ only in event name
                        // and request type.
                        LinkEvent.REOPEN.value() -> {
                            val callback = velvaTroEvent.callback as CampaignResponseCallback?
                            val request = SessionRequest(
                                context,
                                LinkEvent.REOPEN.value(),
                                5
                            )
                            request.isSilent = true
                            request.setJson(JSONObject())
                            request.callback = callback
                            velvaTro.sendRequest(request)
                        }

                        // Register sends no user id. Login below builds the same request and adds
                        // the user id.
                        LinkEvent.REGISTER.value() -> {
                            // `activity!!` throws `NullPointerException` when the event carries no
                            // activity, so nothing is sent in that case.
                            velvaTro.sendRequest(
                                AuthRequest(
                                    context,
                                    velvaTroEvent.callback as CampaignResponseCallback?,
                                    activity!!
                                )
                            )
                        }

                        LinkEvent.CLICK.value() -> {
                            val callback = velvaTroEvent.callback as CampaignResponseCallback?
                            val request = SessionRequest(
                                context,
                                LinkEvent.CLICK.value(),
                                0
                            )
                            val eventData = JSONObject()
                            try {
                                // The link id is always an empty string here. On a `JSONException`
                                // the warning is logged and the request goes out without
                                // `event_data`.
                                eventData.put("event_data", JSONObject().put("click_link_id", ""))
                            } catch (e: JSONException) {
                                VelvaTroUtils.logWarning("Occurred exception when add click_link_id to the event_data." + e.message)
                            }
                            request.setJson(eventData)
                            request.callback = callback
                            velvaTro.sendRequest(request)
                        }

                        LinkEvent.LOGIN.value() -> {
                            // A null `userId` becomes an empty string, so login always uses the
                            // four-argument constructor.
                            velvaTro.sendRequest(
                                AuthRequest(
                                    context,
                                    velvaTroEvent.callback as CampaignResponseCallback?,
                                    activity!!,
                                    velvaTroEvent.userId as String? ?: ""
                                )
                            )
                        }

                        LinkEvent.LOGOUT.value() -> {
                            val callback = velvaTroEvent.callback as CampaignResponseCallback?
                            val request = SessionRequest(
                                context,
                                LinkEvent.LOGOUT.value(),
                                4
                            )
                            request.isSilent = true
                            request.setJson(JSONObject())
                            request.callback = callback
                            velvaTro.sendRequest(request)
                        }

                        LinkEvent.CODESEARCH.value() -> {
                            val callback = velvaTroEvent.callback as CampaignResponseCallback?
                            val request = SessionRequest(
                                context,
                                LinkEvent.CODESEARCH.value(),
                                1
                            )
                            request.isSilent = true
                            request.setJson(JSONObject())
                            request.callback = callback
                            velvaTro.sendRequest(request)
                        }

                        LinkEvent.LOADURL.value() -> {
                            val callback = velvaTroEvent.callback as CampaignResponseCallback?
                            val request = SessionRequest(
                                context,
                                LinkEvent.LOADURL.value(),
                                3
                            )
                            request.isSilent = true
                            request.setJson(JSONObject())
                            request.callback = callback
                            velvaTro.sendRequest(request)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * `customEventHandler` (mode 0) reaches the custom-data branch; `defaultEventHandler` (mode 1)
     * reaches the link-event branch.
     */
    companion object {
        @JvmField
        val customEventHandler = VelvaTroEventHandler(0)
        @JvmField
        val defaultEventHandler = VelvaTroEventHandler(1)
    }
}
