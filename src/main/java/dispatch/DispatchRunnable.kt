/*
 * Bundles many unrelated one-shot actions into a single Runnable: the integer kind picks a branch
 * in run, and target is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException when the runnable executes, not when it is built. Most branches make one call
 * on the target. The longer ones hand marked values from a producer to a listener, step counters
 * down, or load emoji font metadata and report it through the loader's callback under its lock.
 * The secondary constructor builds a kind 13 instance around a player message.
 */
package dispatch

import app.tasks.CacheEditor
import pool.ExecutorPool
import pool.PoolState
import metadata.TurboLinkEvent
import events.EventListener
import events.EventValues
import typefaces.TypefaceFactory
import tracing.TraceLabels
import tasks.TaskQueue
import deferred.DeferredEvent
import analytics.AnalyticsCollector
import analytics.ListenerEvent
import logging.PlayerLog
import storage.JobDispatcherHolder
import refcount.SharedResource
import sources.CacheSource
import settling.SettleTracker
import counters.PendingCounter
import ai.velvatro.sdk.e_2
import android.app.Activity
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.activity.n_2
import androidx.activity.t_2
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.H
import androidx.media3.exoplayer.b0_2
import androidx.media3.exoplayer.hls.c_2
import com.appsflyer.AFLogger
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.draretra.lib.lua.azure.assessment.SpontaneousSpeechAssessment
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.webviewflutter.InstanceManager
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlin.jvm.functions.Function1

/** Runs one of several small deferred actions on [target], chosen by [kind]. */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 28 have their own branches; any other value, including a negative one,
        // reaches the else branch and casts target to the text field type there.
        when (kind) {
            0 -> {
                val loader = target as FontMetadataLoader
                // The callback is checked under the lock before any work, so once it has been
                // cleared no font fetch is started; the return leaves run entirely.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.fetchFont()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // A result code of 0 is the only success; every other code throws and is
                    // routed to the catch block, which reports the failure through the callback's
                    // w method.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The outer trace section wraps the whole build and each inner section has its
                    // own finally, so beginSection and endSection stay balanced even when building
                    // throws.
                    val metadata = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(TraceLabels.label("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            TypefaceFactory.impl.d(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        // The font file is memory-mapped from the fetched uri; a missing buffer or
                        // typeface becomes a RuntimeException, so the callback sees a failure
                        // rather than a null result.
                        val buffer: MappedByteBuffer? = TypefaceCompatUtil.mmap(loader.context, null, fontInfo.uri) as MappedByteBuffer?
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            com.google.firebase.messaging.s_2(typeface, androidx.work.impl.v_2.x(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, and the ?. call skips delivery if
                    // it is null by now; cleanUp runs either way.
                    synchronized(loader.lock) {
                        loader.callback?.x(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.w(e)
                    }
                    loader.cleanUp()
                }
            }
            1 -> {
                val holder = target as com.google.firebase.messaging.s_2
                (holder.e as TaskQueue).enqueue(DeferredEvent(holder, 9))
            }
            2 -> (target as CarouselLayoutManager).U0()
            3 -> {
                val collector = target as AnalyticsCollector
                val eventTime = collector.createEventTime()
                // The listeners are released only after this send, so the event with code 1028
                // still reaches them.
                collector.sendEvent(eventTime, 1028, ListenerEvent(2))
                collector.listeners.release()
            }
            4 -> deliverMarkedReference()
            5 -> deliverSnapshot()
            6 -> ActivityCompat.recreate(target as Activity)
            7 -> {
                val pool = target as ExecutorPool
                // 5 * 60 * 1000 is five minutes in milliseconds. Example: 300000 ms flags the
                // owner's state for reset and restarts the idle clock at zero; 299999 ms changes
                // nothing.
                if (pool.idleTimeMs >= 5 * 60 * 1000) {
                    (pool.owner.state as PoolState).resetRequested = true
                    pool.idleTimeMs = 0L
                }
            }
            8 -> {
                val holder = target as n_2
                val command = holder.b
                // The stored command runs at most once, because it is cleared after running and a
                // later kind 8 run finds null; if run throws, the field stays set.
                if (command != null) {
                    command.run()
                    holder.b = null
                }
            }
            9 -> t_2.a(target as t_2)
            10 -> {
                val signIn = target as androidx.credentials.playservices.controllers.BeginSignIn.k_2
                // Kinds 10 and 11 report the same unknown-credential error, whose text asks for an
                // Activity-based context.
                signIn.f().onError(
                    androidx.credentials.exceptions.GetCredentialUnknownException(
                        "Failed to launch the selector UI. Hint: ensure the `context` " +
                                "parameter is an Activity-based context."
                    )
                )
            }
            11 -> {
                val signInIntent =
                    target as androidx.credentials.playservices.controllers.GetSignInIntent.j_2
                signInIntent.g()
                    .onError(androidx.credentials.exceptions.GetCredentialUnknownException(
                        "Failed to launch the selector UI. Hint: ensure the `context` parameter" +
                                " is an Activity-based context."
                    ))
            }
            12 -> {
                val provider = target as F_2
                val registry = provider.f
                // Pause is sent only when b is zero and also sets c. Stop needs a zero and c set,
                // so stop can follow pause within one run or follow a pause from an earlier run.
                if (provider.b == 0) {
                    provider.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (provider.a == 0 && provider.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    provider.d = true
                }
            }
            13 -> deliverMessage()
            14 -> (target as CacheSource).refresh()
            // A null target is accepted here; the ?. call then does nothing.
            15 -> (target as Job?)?.cancel(null)
            16 -> {
                val view = target as View
                // The !! throws NullPointerException if no input method manager is returned for
                // the view's context.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            17 -> AFLogger.b(target as Function1<*, *>)
            18 -> persistJoinedValues()
            19 -> {
                val holder = target as com.google.firebase.messaging.F_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + holder.a.action + " finishing.")
                holder.b.trySetResult(null)
            }
            20 -> SpontaneousSpeechAssessment.runCleanup(target as SpontaneousSpeechAssessment)
            21 -> {
                val view = (target as WebView)
                // Reloads only while z is set, then clears z and B, so one reload happens until z
                // is set again.
                if (e_2.z) {
                    view.loadUrl(view.url.toString())
                    e_2.z = false
                    e_2.B = false
                }
            }
            22 -> releaseOnZeroCount()
            23 -> PlatformViewsController.b(target as PlatformViewsController)
            24 -> InstanceManager.a(target as InstanceManager)
            25 -> {
                val holder = target as SettleTracker
                // posted is cleared before anything else, so it already reads false during
                // settleTo below.
                holder.posted = false
                val behavior = holder.behavior as SideSheetBehavior<*>
                val settleItem = behavior.i
                // While settling continues the tracker re-settles and returns; only once it has
                // stopped and h equals 2 is the behavior moved to the target state.
                if (settleItem != null && settleItem.continueSettling()) {
                    holder.settleTo(holder.targetState)
                    return
                } else if (behavior.h == 2) {
                    behavior.x(holder.targetState)
                }
            }
            26 -> {
                val receiver = target as ConnectivityBroadcastReceiver
                val sink = receiver.b
                val manager = receiver.a.b as ConnectivityManager
                // activeNetwork can be null when no network is up, and the capabilities lookup can
                // then return null; either result is passed to D unchanged.
                sink.success(c_2.D(manager.getNetworkCapabilities(manager.activeNetwork)))
            }
            27 -> {
                val holder = target as PendingCounter
                // Each run consumes one pending unit. Example: from 1 it drops to 0 and onDone
                // fires; from 2 it drops to 1 and nothing else happens; from 0 it drops to -1 and
                // the exception message is -1.
                val remaining = holder.pending - 1
                holder.pending = remaining
                if (remaining <= 0) {
                    if (remaining == 0) {
                        holder.callback.onDone()
                    } else {
                        throw IllegalStateException(holder.pending.toString())
                    }
                }
            }
            28 -> (target as com.google.android.material.textfield.b_2).s(true)
            else -> (target as com.google.android.material.textfield.d_2).run {
                val dropdown = this.h
                // isPopupShowing is read once, so s and m see the same value.
                val isPopupShowing = dropdown.isPopupShowing()
                this.s(isPopupShowing)
                this.m = isPopupShowing
            }
        }
    }

    /**
     * Kind 13 makes run call deliverMessage on the message.
     */
    constructor(holder: H, message: b0_2) : this(message, 13)

    /** Hands a pending marked value to the listener and clears the mark. */
    private fun deliverMarkedReference() {
        val holder = target as TurboLinkEvent
        var hasEventData = false
        var payload: String?
        synchronized(holder.pendingValue as AtomicMarkableReference<*>) {
            hasEventData = (holder.pendingValue as AtomicMarkableReference<*>).isMarked
            payload = if (hasEventData) {
                val atomicRef = holder.pendingValue as AtomicMarkableReference<String>
                val data = atomicRef.reference
                // The string stays in the reference and only the mark is cleared, so it is not
                // delivered again until something marks it anew.
                atomicRef.set(data, false)
                data
            } else {
                null
            }
        }
        if (hasEventData) {
            val listener = holder.listener as EventListener
            val eventName = holder.name as String
            listener.onValueChanged(eventName, payload)
        }
    }

    /** Hands a copy of the marked values to the listener and clears the mark. */
    private fun deliverSnapshot() {
        val holder = target as CacheEditor
        (holder.pendingTask as AtomicReference<*>).set(null)
        var snapshot: Map<*, *>? = null
        synchronized(holder) {
            val cacheRef = holder.pendingValues as AtomicMarkableReference<EventValues>
            if (cacheRef.isMarked) {
                val cacheHolder = cacheRef.reference
                // The copy is taken while holding the values object's lock, so the listener gets a
                // fixed map that later edits to values do not change.
                synchronized(cacheHolder) {
                    // This creates an unmodifiable copy of a HashMap
                    snapshot = Collections.unmodifiableMap(HashMap(cacheHolder.values))
                }
                val data = cacheRef.reference
                cacheRef.set(data, false)
            }
        }
        // A null snapshot means nothing was marked and no listener call happens; an empty map is
        // still delivered.
        if (snapshot != null) {
            val baseEvent = holder.event as TurboLinkEvent
            val listener = baseEvent.listener as EventListener
            val eventName = baseEvent.name as String
            listener.onValuesChanged(eventName, snapshot, holder.extra)
        }
    }

    /** Delivers a player message on the calling thread and marks it processed. */
    private fun deliverMessage() {
        val message = target as b0_2
        try {
            synchronized(message) {}
            try {
                // The finally calls b(true) whether or not delivery throws; an
                // ExoPlaybackException is logged and then rethrown wrapped in a RuntimeException.
                message.a.d(message.d, message.e)
            } finally {
                message.b(true)
            }
        } catch (e: ExoPlaybackException) {
            PlayerLog.log("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    /** Writes the queued values, each followed by the separator, to preferences. */
    private fun persistJoinedValues() {
        val holder = target as JobDispatcherHolder
        synchronized(holder.queue as ArrayDeque<*>) {
            val prefs = holder.preferences as SharedPreferences
            val editor = prefs.edit()
            val key = holder.key as String
            val currentSet = holder.queue as ArrayDeque<String>
            val newValue = StringBuilder()
            // Each item is followed by the separator, the last included. Example: the queue x, y
            // with separator ; becomes "x;y;". An empty queue writes an empty string.
            for (item in currentSet) {
                newValue.append(item)
                newValue.append(holder.separator as String)
            }
            // commit writes on this thread while the queue lock is still held, so the queue cannot
            // change mid-write through code that locks the same queue.
            editor.putString(key, newValue.toString()).commit()
        }
    }

    /** Drops one reference; releases at zero and records an error below zero. */
    private fun releaseOnZeroCount() {
        val holder = target as SharedResource
        synchronized(holder.lock!!) {
            // Once released, the method does nothing. Example: refCount 2 becomes 1 and returns; 1
            // becomes 0 and release runs; 0 becomes -1 and an IllegalStateException is stored in
            // failure instead of releasing.
            if (!holder.released) {
                holder.refCount--
                if (holder.refCount > 0) {
                    return
                }
                if (holder.refCount < 0) {
                    val exception = IllegalStateException()
                    synchronized(holder.lock!!) {
                        holder.failure = exception
                    }
                    return
                }
                holder.release()
            }
        }
    }
}
