package ai.velvatro.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import velvatro.events.CampaignResponseCallback

/**
 * An init session request (install, open or auto), as MultiTaskHelper.createActivitySession
 * builds it. send() runs initializeLambda for it.
 */
class EventRequestBuilder {
    /** "install", "open", or anything else ("auto") to choose by the stored device id. */
    var event: String? = null
    var force: Boolean = false
    var source: String = ""
    var isInit: Boolean = false
    var callback: CampaignResponseCallback? = null
    var campaignHandler: CampaignResponseCallback? = null

    fun send() {
        val velvaTro = VelvaTro.instanceHolder.getInstance() ?: return
        velvaTro.eventHandler = this
        // The reply goes to whichever callback this builder holds when it arrives, so a callback
        // that Dart sets after the init call still gets it.
        val handler = object : CampaignResponseCallback {
            override fun onCampaignResponse(response: response.CampaignResponse) {
                (callback ?: campaignHandler)?.onCampaignResponse(response)
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            initializeLambda(velvaTro.context, this@EventRequestBuilder, handler, velvaTro)
        }
    }
}
