/*
 * Robolectric tests of two helpers. toFuture must finish a Java future with a deferred's value or
 * error, and CallbackForwarder's results for four codec pairings are fixed.
 */
package androidx.media3.exoplayer

import app.util.VelvaTroUtils.Companion.toFuture
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class CallbackForwarderTest {
    @Test
    fun futureOfADeferredEndsWithItsValueOrItsError() {
        val value = CompletableDeferred<Any?>()
        // The future is made before the deferred completes, so it must follow a later completion.
        val future = value.toFuture()
        value.complete("ready")
        assertEquals("ready", future.get())
        val failing = CompletableDeferred<Any?>()
        val failed = failing.toFuture()
        failing.completeExceptionally(IllegalStateException("offline"))
        // get() wraps the failure in ExecutionException; the try expression yields the cause's
        // message for the comparison.
        assertEquals("offline", try { failed.get() } catch (e: ExecutionException) { e.cause!!.message })
    }

    @Test
    fun codecScoresOneOnlyForAMatchingTypeThatPlaysTheFormat() {
        val avc = CallbackForwarder(R0.p_2("video/avc", "avc1"), 0)
        val dolby = CallbackForwarder(R0.p_2("video/dolby-vision", "dvhe"), 0)
        // Only avc with avc1, and the dolby forwarder with dvhe, are expected to give 1.
        assertEquals(
            listOf(1, 0, 0, 1),
            listOf(
                avc.a(f1.k_2("video/avc", setOf("avc1"))),
                avc.a(f1.k_2("video/avc", setOf("avc3"))),
                avc.a(f1.k_2("video/hevc", setOf("avc1"))),
                dolby.a(f1.k_2("video/hevc", setOf("dvhe"))),
            )
        )
    }
}
