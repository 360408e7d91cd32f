// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called): androidx.concurrent's
// CallbackToFutureAdapter.getFuture.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.l
import androidx.media3.exoplayer.CallbackForwarder

object FutureAdapter {
    /** A future that the resolver completes through the completer it is given. */
    @JvmStatic
    fun getFuture(resolver: CallbackForwarder): l {
        val future = l()
        resolver.attachCompleter(CallbackToFutureAdapter.Completer(future))
        return future
    }
}
