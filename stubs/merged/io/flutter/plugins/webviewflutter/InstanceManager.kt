// Stand-in for the webview_flutter_android plugin's InstanceManager (a pub package, not in the tree):
// the objects shared with Dart by identifier, held weakly; a (its periodic task) tells the listener
// of each one that was garbage collected and forgets it.
package io.flutter.plugins.webviewflutter

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class InstanceManager(private val onFinalize: (Long) -> Unit) {
    private val queue = ReferenceQueue<Any>()
    private val references = HashMap<WeakReference<Any>, Long>()

    fun addHostCreatedInstance(instance: Any, identifier: Long) {
        references[WeakReference(instance, queue)] = identifier
    }

    fun releaseAllFinalizedInstances() {
        while (true) {
            val reference = queue.poll() ?: return
            references.remove(reference)?.let(onFinalize)
        }
    }

    companion object {
        @JvmStatic
        fun a(manager: InstanceManager) = manager.releaseAllFinalizedInstances()
    }
}
