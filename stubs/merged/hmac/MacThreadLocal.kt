// Stand-in for a library class merged into mediautil/ConnectivityMonitor.kt (the merged files' rule:
// a plain stand-in under the name it uses, with only the members called).
package hmac

import mediautil.ConnectivityMonitor
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** One Mac per thread, for the monitor's algorithm (payload) and key (aux). */
class MacThreadLocal(private val owner: ConnectivityMonitor) : ThreadLocal<Mac>() {
    override fun initialValue(): Mac {
        val key = owner.aux as SecretKeySpec
        return Mac.getInstance(owner.payload as String).apply { init(key) }
    }
}
