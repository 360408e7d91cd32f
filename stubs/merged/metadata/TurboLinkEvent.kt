// Stand-in for a merged library's pending value of a named event (dispatch kinds 4 and 5): the value
// marked while undelivered, the listener it goes to and the event's name.
package metadata

import events.EventListener
import java.util.concurrent.atomic.AtomicMarkableReference

class TurboLinkEvent(@JvmField val name: String, @JvmField val listener: EventListener) {
    @JvmField val pendingValue = AtomicMarkableReference<String?>(null, false)
}
