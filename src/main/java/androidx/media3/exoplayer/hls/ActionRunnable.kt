/*
 * Runs one deferred action chosen by an integer kind, covering cache task control, work-processor
 * listener notification, Firebase task completion, login and plugin callbacks, coroutine
 * resumption, HLS timeline refresh, player analytics events and PAG animation loading. Each
 * instance holds two untyped arguments, and run() casts them to whatever the chosen kind expects,
 * so a wrong pairing of kind and arguments fails with a ClassCastException only when run()
 * executes. The PAG branch shares PagCacheManager's lock, disk cache, memory cache and listener
 * list with every other PAG load: it checks disk first, downloads on a miss, fills the memory
 * cache and then hands the bytes to the caller and to all registered listeners.
 */
package androidx.media3.exoplayer.hls

import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.util.LruCache
import androidx.media3.common.C
import androidx.media3.exoplayer.g_2
import androidx.media3.exoplayer.y
import androidx.room.D_2
import analytics.MediaInfoEvent
import com.aliyun.sls.android.producer.utils.TimeUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.netease.nis.basesdk.HttpUtil
import com.netease.nis.quicklogin_flutter_plugin.QuickLoginHelper
import com.netease.nis.quicklogin_flutter_plugin.`QuickLoginHelper$onePassLogin$1`
import deferred.DeferredEvent
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import disk.CacheEntry
import disk.CacheSnapshot
import disk.DiskCache
import es.antonborri.home_widget.HomeWidgetBackgroundService
import fonts.TypefaceCallback
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import jobs.PriorityJobScheduler
import jobs.PriorityJob
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.android.HandlerDispatcher
import media.MediaInfo
import org.libpag.PAGFile
import pagloader.LoadCallback
import pagloader.PagCacheManager
import playback.HlsMediaPeriodLoader
import playback.PeriodId
import app.task.ExoPlayerHolder
import playlist.CacheLoadTask
import priority.Priority
import registry.RegistryRequest
import dao.WorkStatus
import com.google.android.gms.tasks.TaskCompletionSource
import timeline.PlaceholderTimeline
import timeline.PlaylistTimeline
import mediautil.MediaUtil
import warmup.CacheWarmer

/** Runs one of several queued actions, selected by [kind], on the two arguments [first] and [second]. */
class ActionRunnable(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    // The long argument is not used.
    constructor(url: String, loadCallback: LoadCallback, requestTime: Long) : this(
        22,
        url,
        loadCallback
    )

    /**
     * kind picks the action and says how first and second are cast. Any kind not listed below,
     * including 22 from the secondary constructor, falls to the PAG loading branch.
     */
    override fun run() {
        // The arguments are cast inside each branch, so constructing an instance never checks
        // them; a bad pairing surfaces only when a thread runs it.
        when (kind) {
            0 -> {
                val playlistBundle = first as u_2
                val loadRequest = second as m_2
                val valueHolder = playlistBundle.c
                // The request's uri is the key into the map of running cache load tasks, and the
                // task found there is cancelled with interruption allowed.
                val uri = loadRequest.m
                ((valueHolder.value as n_2).b.d.get(uri) as CacheLoadTask).cancel(true)
            }
            1 -> {
                val runnable = first as Runnable
                val closeAction = second as D_2
                // The finally block makes closeAction.a() run whether runnable.run() returns or
                // throws; an exception from the runnable still propagates after the close step.
                try {
                    runnable.run()
                } finally {
                    closeAction.a()
                }
            }
            2 -> {
                val processor = first as androidx.work.impl.c_2
                val workStatus = second as WorkStatus
                // Holding processor.k while iterating keeps the listener list from changing during
                // notification, and each listener receives the same workStatus with false.
                synchronized(processor.k) {
                    val listeners = processor.j
                    val size = listeners.size
                    // The size is read once before the loop, so the loop relies on the lock to
                    // keep the list from shrinking while it runs.
                    for (index in 0 until size) {
                        (listeners[index] as androidx.work.impl.a_2).e(workStatus, false)
                    }
                }
            }
            3 -> {
                androidx.work.impl.utils.f_2.a(
                    first as androidx.work.impl.t_2?,
                    (second as UUID).toString()
                )
            }
            4 -> {
                TimeUtils.a(first as String?, second as Array<String>?)
            }
            5 -> {
                val firebaseMessaging = first as FirebaseMessaging
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                FirebaseMessaging.k
                // Any exception from a() is passed to setException rather than leaving run(), so the
                // result is always settled one way or the other.
                try {
                    // If a() throws, the result is never set and the exception goes to
                    // setException instead, so the task completes exactly once.
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            6 -> {
                val task = first as com.google.firebase.messaging.m_2
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                try {
                    // Same settle-once pattern as kind 5, but the value comes from task.f().
                    taskCompletionSource.setResult(task.f())
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            7 -> {
                com.netease.nis.quicklogin.utils.i.d(
                    first as HttpUtil.ResponseCallBack?,
                    second as String?
                )
            }
            8 -> {
                `QuickLoginHelper$onePassLogin$1`.a(
                    first as QuickLoginHelper?,
                    second as HashMap<Any?, Any?>?
                )
            }
            9 -> {
                (first as TypefaceCallback).onTypefaceLoaded(second as Typeface?)
            }
            10 -> {
                val cacheLoadTask = first as CacheLoadTask
                val uri = second as Uri?
                cacheLoadTask.finished = false
                // Clearing finished before load(uri) lets the task run again after an earlier
                // completion.
                cacheLoadTask.load(uri)
            }
            11 -> {
                val cacheWarmer = first as CacheWarmer
                val countDownLatch = second as CountDownLatch
                // A failure while building or enqueuing the job is swallowed, so the latch below
                // is still counted down and a thread waiting on it is never left blocked.
                try {
                    val jobHolder = cacheWarmer.jobHolder
                    val priority = Priority.HIGHEST
                    val job = (jobHolder.job as PriorityJob).create(priority)
                    PriorityJobScheduler.getInstance().dispatcher.enqueue(job, 1)
                } catch (unused: Exception) {
                }
                countDownLatch.countDown()
            }
            12 -> {
                val homeWidgetBackgroundService = first as HomeWidgetBackgroundService
                val mutableList = second as List<*>?
                homeWidgetBackgroundService.channel.invokeMethod("", mutableList)
            }
            13 -> {
                val hlsMediaPeriodLoader = first as HlsMediaPeriodLoader
                val playlistTimeline = second as PlaylistTimeline
                // The incoming timeline is adopted only when no playlist is set yet; otherwise the
                // loader gets a placeholder whose time is unset.
                hlsMediaPeriodLoader.timeline =
                    if (hlsMediaPeriodLoader.playlist == null) playlistTimeline else PlaceholderTimeline(C.TIME_UNSET)
                hlsMediaPeriodLoader.durationUs = playlistTimeline.durationUs()
                // Live is true only when the loader is not released and the timeline reports an
                // unset duration. For example, durationUs() == C.TIME_UNSET with released false
                // gives isLive true and flags 7, while a known duration gives false and flags 1.
                val isLive = !hlsMediaPeriodLoader.released && playlistTimeline.durationUs() == C.TIME_UNSET
                hlsMediaPeriodLoader.isLive = isLive
                hlsMediaPeriodLoader.flags = if (isLive) 7 else 1
                // A prepared loader refreshes its sample queue in place with the new duration,
                // position and live state; an unprepared one reloads instead.
                if (hlsMediaPeriodLoader.isPrepared) {
                    hlsMediaPeriodLoader.sampleQueue.refresh(
                        hlsMediaPeriodLoader.durationUs,
                        playlistTimeline.positionUs(),
                        hlsMediaPeriodLoader.isLive
                    )
                } else {
                    hlsMediaPeriodLoader.reload()
                }
            }
            14 -> {
                FlutterFirebaseCorePlugin.m(
                    first as String?,
                    second as TaskCompletionSource<Any?>?
                )
            }
            15 -> {
                FlutterFirebasePluginRegistry.b(
                    first as RegistryRequest?,
                    second as TaskCompletionSource<Any?>?
                )
            }
            16 -> {
                JavaScriptChannel.a(
                    first as JavaScriptChannel?,
                    second as String?
                )
            }
            17 -> {
                // Inside the continuation's scope, resumeUndispatched resumes it with Unit on the
                // current thread without dispatching again when the continuation is already bound
                // to this dispatcher.
                with(first as CancellableContinuation<Unit>) {
                    (second as HandlerDispatcher).resumeUndispatched(Unit)
                }
            }
            18 -> {
                val connectivityBroadcastReceiver =
                    first as ConnectivityBroadcastReceiver
                val list = second as ArrayList<*>?
                val eventSink = connectivityBroadcastReceiver.b
                // The connectivity list is forwarded unchanged to the receiver's event sink, and
                // null is forwarded as null.
                eventSink.success(list)
            }
            19 -> {
                val exoPlayerHolder = first as ExoPlayerHolder
                val mediaInfo = second as MediaInfo?
                val playerListener: y = exoPlayerHolder.listener
                MediaUtil.sdkInt
                // The media info, possibly null, is wrapped in an event and posted under code 25
                // through the player listener.
                playerListener.a.l.e(25, MediaInfoEvent(mediaInfo))
            }
            20 -> {
                val exoPlayerHolder = first as ExoPlayerHolder
                val mediaSourceCallback = second as g_2
                synchronized(mediaSourceCallback) {}
                val playerListener: y = exoPlayerHolder.listener
                MediaUtil.sdkInt
                val collector = playerListener.a.q
                // The event time is computed for the tracker's current period, and the same time
                // is used for the dispatched event and inside its payload.
                val eventTime = collector.eventTimeFor(collector.tracker.currentPeriod as PeriodId)
                collector.sendEvent(eventTime, 1020, DeferredEvent(eventTime, mediaSourceCallback, 15))
            }
            21 -> {
                PAGFile.b(
                    first as String?,
                    second as PAGFile.LoadListener?
                )
            }
            else -> {
                val url = first as String
                val loadCallback = second as LoadCallback
                // The whole load, including both callbacks at the end, runs while holding
                // PagCacheManager.lock, so concurrent loads are serialized and a slow download or
                // callback delays every other waiting load.
                synchronized(PagCacheManager.lock) {
                    var errorMessage = ""
                    // The same key addresses the disk cache and the memory cache, so both stay
                    // aligned for one url.
                    val key = PagCacheManager.keyFor(url)
                    var snapshot: CacheSnapshot? = null
                    try {
                        // A disk hit skips the network entirely; only a miss falls into the
                        // download block.
                        snapshot = PagCacheManager.diskCache?.get(key)
                        if (snapshot == null) {
                            Log.d("DataLoadHelper", "loadPag load from network")
                            val edit = PagCacheManager.diskCache?.edit(key)
                            // When edit() returns null nothing is downloaded, but the flush and
                            // second lookup below still run.
                            if (edit != null) {
                                val newOutputStream = edit.newOutputStream()!!
                                // The boolean passed to DiskCache.complete depends on
                                // edit.committed, and only the first path trims the cache, using
                                // the entry's length.
                                if (PagCacheManager.download(url, newOutputStream)) {
                                    val cache = edit.cache as DiskCache
                                    if (edit.committed) {
                                        DiskCache.complete(cache, edit, false)
                                        cache.trimToSize((edit.entry as CacheEntry).length)
                                    } else {
                                        DiskCache.complete(cache, edit, true)
                                    }
                                } else {
                                    // A failed download aborts the edit, so nothing is written for
                                    // this key and the second lookup can return null.
                                    edit.abort()
                                }
                            }
                            PagCacheManager.diskCache?.flush()
                            // Looking the key up again after flush gives a snapshot of whatever
                            // was just written, or null when nothing was stored.
                            snapshot = PagCacheManager.diskCache?.get(key)
                        }
                    } catch (e: IOException) {
                        Log.e(
                            "DataLoadHelper",
                            "loadPag load from network erro: " + e
                        )
                        errorMessage = "loadPag load from network error: " + e
                    }
                    var bytes: ByteArray? = null
                    if (snapshot != null) {
                        Log.d("DataLoadHelper", "loadPag load from snapShot")
                        try {
                            // Only the first stream of the snapshot is read, and use() closes both
                            // the input stream and the buffer stream even when reading throws.
                            snapshot.streams[0].use { inputStream ->
                                ByteArrayOutputStream().use { byteArrayOutputStream ->
                                    val buffer = ByteArray(1024)
                                    // The loop copies in chunks of up to 1024 bytes until read
                                    // returns -1. For example, a 2500-byte entry reads 1024, 1024
                                    // and 452 bytes, then stops.
                                    while (true) {
                                        val read = inputStream.read(buffer)
                                        if (read == -1) break
                                        byteArrayOutputStream.write(buffer, 0, read)
                                    }
                                    bytes = byteArrayOutputStream.toByteArray()
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Log.e(
                                "DataLoadHelper",
                                "loadPag load from snapShot erro: $e"
                            )
                            errorMessage = "loadPag load from network error: $e"
                        }
                    }
                    val result = bytes
                    Log.d("DataLoadHelper", "loadPag bytes size: " + result?.size)
                    // Only a non-empty result is cached in memory; null or zero-length bytes skip
                    // the cache but are still delivered below.
                    if (result != null && result.size != 0) {
                        val memoryCache = PagCacheManager.memoryCache
                        // An existing memory entry for the key is kept, so a repeated load does
                        // not replace bytes already cached.
                        if ((memoryCache.value as LruCache<String, ByteArray>).get(key) == null) {
                            (memoryCache.value as LruCache<String, ByteArray>).put(key, result)
                        }
                    }
                    // The direct callback fires first, then each registered listener gets the same
                    // array, possibly null, so every party sees the identical result.
                    loadCallback.invoke(result)
                    for (listener in PagCacheManager.listeners) listener.invoke(result)
                }
            }
        }
    }
}
