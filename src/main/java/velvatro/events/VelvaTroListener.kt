package velvatro.events

import ai.velvatro.sdk.VelvaTro
import app.event.VelvaTroEvent

/** Handles an event for the SDK (VelvaTroEventHandler). */
interface VelvaTroListener {
    fun handleEvent(velvaTro: VelvaTro, velvaTroEvent: VelvaTroEvent)
}
