// Stand-in for a merged library's editor of event values (dispatch kind 5): the pending delivery task,
// the values marked while undelivered, the event they belong to and an extra for the listener.
package app.tasks

import events.EventValues
import metadata.TurboLinkEvent
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class CacheEditor(@JvmField val event: TurboLinkEvent, @JvmField val extra: Any?) {
    @JvmField val pendingTask = AtomicReference<Runnable?>()
    @JvmField val pendingValues = AtomicMarkableReference(EventValues(), false)
}
