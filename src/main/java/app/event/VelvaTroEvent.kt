package app.event

/** An event record as TurboLinkEvent hands it to VelvaTroEventHandler. */
class VelvaTroEvent {
    var event: Any? = null
    var customData: Any? = null
    var callback: Any? = null
    var activity: Any? = null
    var userId: Any? = null
}
