// Stand-in for a library class merged into app/util2/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package androidx.media3.exoplayer

import androidx.concurrent.futures.l
import kotlinx.coroutines.Deferred

/** Completes a future with a Deferred's outcome. */
class C_2(private val target: Any, val type: Int) {
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun attachCompleter(future: l) {
        val deferred = target as Deferred<*>
        deferred.invokeOnCompletion { cause ->
            if (cause == null) future.complete(deferred.getCompleted()) else future.completeExceptionally(cause)
        }
    }
}
