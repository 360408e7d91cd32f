/*
 * Tests two DispatchRunnable shapes: one hands an activity result from the registry o_2 to the
 * callback of a launched key, and one hands a queued event to each listener in a set. The maps and
 * sets are filled by hand, so every request code, key and listener state is known before the runs.
 */
package mediautil

import android.content.Intent
import androidx.activity.o_2
import androidx.activity.result.ActivityResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reply.ResultHolder
import result.CallbackEntry
import result.ResultCallback
import java.util.concurrent.CopyOnWriteArraySet

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun activityResultGoesOnceToALaunchedKeysCallbackOrIsKeptUntilOneComes() {
        val delivered = ArrayList<Any?>()
        val registry = o_2()
        // Request code 1 maps to photo, which has a callback and is launched; 2 maps to contact,
        // which has no callback but an old pending value; 3 maps to nothing.
        registry.rcToKey[1] = "photo"
        registry.rcToKey[2] = "contact"
        registry.keyToCallback["photo"] = CallbackEntry(ResultCallback { delivered.add(it) })
        registry.launchedKeys.add("photo")
        registry.pendingResults["contact"] = "old"
        DispatchRunnable(registry, 1, 1, ResultHolder("picked.jpg")).run()
        DispatchRunnable(registry, 1, 1, ResultHolder("again")).run()
        DispatchRunnable(registry, 2, 1, ResultHolder("Ada")).run()
        DispatchRunnable(registry, 3, 1, ResultHolder("unknown")).run()
        // The photo result is delivered once; the second run for code 1 delivers nothing, and code
        // 3 is dropped.
        assertEquals(listOf<Any?>("picked.jpg"), delivered)
        // Contact has no callback, so its result is kept as a parsed pending result and the old
        // raw entry is gone.
        assertEquals(mapOf("contact" to "Ada"), registry.parsedPendingResults)
        assertEquals(emptyMap<String, Any?>(), registry.pendingResults)

        registry.launchedKeys.add("photo")
        // Photo is launched again and run with 2 and no holder, which delivers a failure
        // ActivityResult instead of a value.
        DispatchRunnable(registry, 1, 2, null).run()
        val failure = delivered[1] as ActivityResult
        assertEquals(0, failure.resultCode)
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", failure.data!!.action)
    }

    @Test
    fun queuedEventSkipsReleasedListenersAndRecordsItsFlagUnlessMinusOne() {
        val heard = ArrayList<Any?>()
        // Listener b is released before any event is dispatched.
        val listeners = CopyOnWriteArraySet(listOf(ListenerHolder("a"), ListenerHolder("b").apply { released = true }))
        DispatchRunnable(listeners, 4, 0, ListenerEvent { heard.add(it) }).run()
        DispatchRunnable(listeners, -1, 0, ListenerEvent { heard.add(it) }).run()
        assertEquals(listOf<Any?>("a", "a"), heard)
        assertEquals(listOf(setOf(4), emptySet<Int>()), listeners.map { it.flags })
        // Only a hears both events and records flag 4; the run with -1 records no flag, and a is
        // left pending while b is not.
        assertEquals(listOf(true, false), listeners.map { it.pending })
    }
}
