/*
 * Checks font loading, a pending counter and an idle check through RunnablesExample, whose helpers
 * return a summary string for each run, and DispatchRunnable releasing a reference-counted
 * SharedResource. Each string states both the outcome and whether the callback was still held
 * afterwards.
 */
package dispatch

import merged.RunnablesExample
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import refcount.SharedResource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    /**
     * A getter, so the cache directory is read on each use, once Robolectric has set up the
     * application.
     */
    private val dir get() = RuntimeEnvironment.getApplication().cacheDir

    @Test
    fun fontLoadHandsTheFontsEmojiMetadataToTheCallbackThenForgetsIt() {
        val font = RunnablesExample.emojiFont(File(dir, "emoji.ttf"), ByteArray(40))
        assertEquals("metadata of 40 bytes, typeface true; callback kept false", RunnablesExample.loadFont(font))
    }

    @Test
    fun fontLoadFailuresReachTheCallbackAsErrors() {
        // A missing file fails with a fetch result of 1, and twelve zero bytes fail while reading
        // metadata; in both cases the callback is dropped.
        assertEquals("error fetchFonts result is not OK. (1); callback kept false", RunnablesExample.loadFont(File(dir, "none.ttf")))
        val plain = File(dir, "plain.ttf").apply { writeBytes(ByteArray(12)) }
        assertEquals("error Cannot read metadata.; callback kept false", RunnablesExample.loadFont(plain))
    }

    @Test
    fun pendingCounterCallsOnDoneAtZeroAndThrowsBelowZero() {
        assertEquals("pending 1 []", RunnablesExample.countDown(2, 1))
        assertEquals("pending 0 [done]", RunnablesExample.countDown(2, 2))
        // Starting from 2, the first call leaves 1, the second reaches 0 and calls onDone once,
        // and a third goes to -1 and throws after that single done.
        assertEquals("threw -1 after [done]", RunnablesExample.countDown(2, 3))
    }

    @Test
    fun executorPoolRequestsAResetAfterFiveIdleMinutes() {
        // Exactly 300000 ms of idleness requests a reset and zeroes the idle time; one millisecond
        // less does neither.
        assertEquals("reset=true idle=0", RunnablesExample.idleCheck(300_000))
        assertEquals("reset=false idle=299999", RunnablesExample.idleCheck(299_999))
    }

    @Test
    fun sharedResourceIsReleasedOnceAtZeroAndARefTooManyIsRecorded() {
        var releases = 0
        val resource = SharedResource(1) { releases++ }
        DispatchRunnable(resource, 22).run()
        DispatchRunnable(resource, 22).run()
        // A resource holding one reference is released on the first run; the second run does not
        // release it again.
        assertEquals(1, releases)
        val over = SharedResource(0) { releases++ }
        DispatchRunnable(over, 22).run()
        assertTrue(over.failure is IllegalStateException)
        // A resource already at zero records an IllegalStateException as its failure and is not
        // released.
        assertEquals(1, releases)
    }
}
