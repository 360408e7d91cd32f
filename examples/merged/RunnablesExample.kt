/*
 * Runs numbered kinds of DispatchRunnable, mediautil.DispatchRunnable, CallbackForwarder and
 * ActionRunnable against receivers built on the spot, and prints one labelled line per case, all
 * inside Robolectric's application and main looper. main calls five groups in a fixed order, and
 * dispatch ends by handing its activity to handOns. The groups share the application from app,
 * files under its cache directory, and the main looper, which idleMain drains where a run may hand
 * work to a main-thread Handler. Helpers such as loadFont, countDown, idleCheck and loadPag return
 * strings so that each case fits one printed line. sinkPrinting and PrintingMessenger turn channel
 * traffic into printed lines, and r2 must call PagCacheManager.init before its first loadPag.
 */
package merged

import ai.velvatro.sdk.e_2
import analytics.AnalyticsCollector
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.activity.o_2
import androidx.lifecycle.F_2
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.CallbackForwarder
import androidx.media3.exoplayer.b0_2
import androidx.media3.exoplayer.hls.ActionRunnable
import app.googlesignin.GoogleIdOption
import app.tasks.CacheEditor
import app.googlesignin.GoogleIdOptionSimple
import app.util.VelvaTroUtils.Companion.toFuture
import build.compat.BuildCompat
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.collect.G_2
import counters.PendingCounter
import dev.fluttercommunity.plus.connectivity.Connectivity
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import disk.DiskCache
import dispatch.DispatchRunnable
import dispatch.FontMetadataLoader
import mediautil.ListenerHolder
import download.ResumeError
import events.EventListener
import es.antonborri.home_widget.HomeWidgetBackgroundService
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CompletableDeferred
import metadata.TurboLinkEvent
import pagloader.LoadCallback
import pagloader.PagCacheManager
import pool.ExecutorPool
import pool.PoolState
import ranges.IndexRange
import reply.ResultHolder
import result.CallbackEntry
import result.ResultCallback
import sellalin.SellaLinService
import settling.SettleTracker
import ui.insets.WindowInsetsProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The example of the merged runnables, part 2 (host line `run merged.RunnablesExample`): nothing in
 * the app builds dispatch.DispatchRunnable, mediautil.DispatchRunnable, CallbackForwarder or ActionRunnable, so this caller
 * builds a few kinds of each with its own objects and prints what each did, then the small leftovers.
 */
object RunnablesExample {
    /**
     * Reads the application from Robolectric again on every access instead of keeping it in a
     * field.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every task already queued on the main looper through Robolectric's shadow; without it,
     * work posted to a main-thread Handler stays pending and the state printed next would not
     * include it.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * args is never read. Each group prints as it goes, so this call order is also the order of
     * the output.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        dispatch()
        mediaUtil()
        c2()
        r2()
        leftovers()
    }

    /** A font file whose OpenType "meta" table carries [metadata] as its "Emji" data. */
    fun emojiFont(file: File, metadata: ByteArray): File {
        // Sized exactly for one table: 12 bytes of offset table, 16 for its single table record,
        // and 28 for the meta header with one data map, then the payload. The 40-byte payload
        // built in dispatch gives 96 bytes. ByteBuffer writes big-endian by default, which is the
        // byte order OpenType uses.
        val bytes = ByteBuffer.allocate(12 + 16 + 28 + metadata.size)
        // Offset table: the version word, one table, then searchRange 16, entrySelector 0 and
        // rangeShift 0. These are the values OpenType derives for a count of 1: the largest power
        // of two not above 1, times 16, is 16; its log2 is 0; and 1 times 16 minus 16 is 0.
        bytes.putInt(0x00010000).putShort(1).putShort(16).putShort(0).putShort(0)
        // Table record: the table's tag, a checksum left at 0, offset 28 (12 + 16, straight after
        // the directory) and a length of 28 plus the payload, e.g. 68 for 40 bytes.
        bytes.putInt(0x6d657461).putInt(0).putInt(28).putInt(28 + metadata.size)
        // meta header: version 1, flags 0, a reserved 0 and one data map, followed by the map's
        // tag, offset 28 and length. That offset counts from the table's start at byte 28, so the
        // payload belongs at byte 56, which is exactly where the final put writes it.
        bytes.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456d6a69).putInt(28).putInt(metadata.size).put(metadata)
        // array() hands back the whole backing array; every byte of it has been written, since the
        // puts above fill the allocated size exactly.
        file.writeBytes(bytes.array())
        return file
    }

    /** Loads the font through kind 0 and says what the callback heard. */
    fun loadFont(font: File): String {
        // Stays "nothing" if neither callback method is entered during the run below.
        var heard = "nothing"
        val loader = FontMetadataLoader(app, font, object : FontMetadataLoader.Callback {
            override fun x(metadata: com.google.firebase.messaging.s_2) {
                // remaining() counts the bytes between the buffer's position and limit, so it
                // reports what is left unread rather than the capacity; the cast throws if
                // metadata is not a ByteBuffer.
                heard = "metadata of ${(metadata.metadata as ByteBuffer).remaining()} bytes, typeface ${metadata.typeface != null}"
            }

            override fun w(error: Throwable) {
                heard = "error ${error.message}"
            }
        })
        // run() is called directly on this thread rather than posted, so anything the callbacks
        // set during it is already in heard when the result is built.
        DispatchRunnable(loader, 0).run()
        return "$heard; callback kept ${loader.callback != null}"
    }

    /** Counts down kind 27 [runs] times from [pending]: what it did, or the error below zero. */
    fun countDown(pending: Int, runs: Int): String {
        val done = ArrayList<String>()
        // The completion lambda appends one "done" each time it is called, so done records how
        // often the counter fired.
        val counter = PendingCounter(pending) { done.add("done") }
        // Only IllegalStateException is turned into text, and that text keeps the entries added
        // before the throw, as in countDown(2, 3), which asks for one run more than is pending.
        // Any other exception propagates.
        return try {
            // Each repetition builds a new DispatchRunnable on the same counter, so the pending
            // value carries over from run to run.
            repeat(runs) { DispatchRunnable(counter, 27).run() }
            "pending ${counter.pending} $done"
        } catch (e: IllegalStateException) {
            "threw ${e.message} after $done"
        }
    }

    /** Kind 7 on a pool idle for [idleMs]: whether a reset was requested, and the idle time after. */
    fun idleCheck(idleMs: Long): String {
        val state = PoolState()
        // idleTimeMs is set before the run so kind 7 sees the chosen idle time; the Owner wraps
        // the same PoolState that is read afterwards.
        val pool = ExecutorPool(ExecutorPool.Owner(state)).apply { idleTimeMs = idleMs }
        DispatchRunnable(pool, 7).run()
        // Reads resetRequested from the shared state and idleTimeMs back from the pool, so any
        // change kind 7 made to either shows.
        return "reset=${state.resetRequested} idle=${pool.idleTimeMs}"
    }

    private fun dispatch() {
        val dir = File(app.cacheDir, "fonts").apply { mkdirs() }
        // missing.ttf is never written, so this load runs against a file that does not exist.
        println("merged dispatch 0 missing font: " + loadFont(File(dir, "missing.ttf")))
        // The payload is the 40 bytes 0 to 39, so the file is 96 bytes long.
        println("merged dispatch 0 emoji font: " + loadFont(emojiFont(File(dir, "emoji.ttf"), ByteArray(40) { it.toByte() })))

        // Prints each call kinds 4 and 5 make on the event's listener as its own line.
        val listener = object : EventListener {
            override fun onValueChanged(name: String, value: String?) = println("merged dispatch 4 $name=$value")
            override fun onValuesChanged(name: String, values: Map<*, *>?, extra: Any?) = println("merged dispatch 5 $name=$values extra=$extra")
        }
        val event = TurboLinkEvent("campaign", listener)
        // The pending value is set together with a true flag before any run.
        event.pendingValue.set("spring", true)
        // Kind 4 runs twice on the same event, so the output shows whether the second run notifies
        // again.
        DispatchRunnable(event, 4).run()
        DispatchRunnable(event, 4).run()
        val editor = CacheEditor(event, "sync")
        // The map inside the current reference is changed in place, and the next line sets that
        // same reference again with a true flag, so the change is flagged before kind 5 runs.
        editor.pendingValues.reference.values["level"] = 3
        editor.pendingValues.set(editor.pendingValues.reference, true)
        DispatchRunnable(editor, 5).run()

        // Two fresh pools, idle for six minutes (360,000 ms) and for one minute (60,000 ms), show
        // how kind 7 treats each.
        println("merged dispatch 7 idle 6 min: ${idleCheck(360_000)}; idle 1 min: ${idleCheck(60_000)}")

        val owner = F_2()
        // The lifecycle is moved to resumed before kind 12 runs, and its state is read afterwards.
        owner.f.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        DispatchRunnable(owner, 12).run()
        println("merged dispatch 12 process lifecycle ${owner.f.currentState} stopSent=${owner.d}")

        // The lambda prints only if the message is delivered to it; isProcessed is read after the
        // run.
        val message = b0_2({ type, payload -> println("merged dispatch 13 message $type $payload delivered") }, 7, "seek")
        DispatchRunnable(message, 13).run()
        println("merged dispatch 13 processed=${message.isProcessed}")

        // setup() takes the activity through create, start and resume, and the EditText becomes
        // its content, so the field is attached to a window before kind 16 runs on it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = android.widget.EditText(activity)
        activity.setContentView(field)
        DispatchRunnable(field, 16).run()
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        // Robolectric's shadow of InputMethodManager reports whether the soft keyboard is
        // currently shown.
        println("merged dispatch 16 keyboard shown=${shadowOf(keyboard).isSoftInputVisible}")

        val prefs = app.getSharedPreferences("merged-queue", Context.MODE_PRIVATE)
        // The holder gets the preferences, the key "jobs" and "," as its separator, and its queue
        // is filled with "a" and "b" before kind 18 runs.
        val queue = storage.JobDispatcherHolder(prefs, "jobs", ",").apply { queue.add("a"); queue.add("b") }
        DispatchRunnable(queue, 18).run()
        // getString returns null, which prints as "null", if nothing was stored under "jobs".
        println("merged dispatch 18 saved \"${prefs.getString("jobs", null)}\"")

        val webView = WebView(activity)
        // The URL is loaded first so that the shadow has a last loaded URL to report after kind
        // 21.
        webView.loadUrl("https://campaign.example/page")
        // z is set on e_2 before the run; both z and B are printed afterwards.
        e_2.z = true
        DispatchRunnable(webView, 21).run()
        println("merged dispatch 21 reloaded ${shadowOf(webView).lastLoadedUrl} flags z=${e_2.z} B=${e_2.B}")

        // Built with a count of 2 and a lambda that prints on release. Kind 22 runs exactly twice,
        // so the output shows whether the release line appears after the second run.
        val resource = refcount.SharedResource(2) { println("merged dispatch 22 released") }
        repeat(2) { DispatchRunnable(resource, 22).run() }

        val behavior = SideSheetBehavior<android.view.View>().apply { h = 2; i = SideSheetBehavior.DragHelper(0, 30, 10) }
        SettleTracker(behavior).settleTo(3)
        // Drains the main looper after settleTo, so anything it queued there has run before the
        // offset and state are read.
        idleMain()
        println("merged dispatch 25 settled at offset ${behavior.i!!.offset} state ${behavior.h}")

        // countDown(2, 3) asks for one run more than is pending, which is the case countDown's
        // catch handles.
        println("merged dispatch 27 two of 2: ${countDown(2, 2)}; three of 2: ${countDown(2, 3)}")
        // handOns reuses this activity for the dropdown's AutoCompleteTextView.
        handOns(activity)
    }

    /** Kinds that hand a call to a library stand-in. */
    private fun handOns(activity: Activity) {
        // Each kind below gets a freshly built receiver. Most results are read only in the summary
        // line at the end, so several cases share one printed line.
        val carousel = com.google.android.material.carousel.CarouselLayoutManager()
        DispatchRunnable(carousel, 2).run()
        // The runnable is put in b before kind 8 runs; its print shows that it was called.
        val executor = androidx.activity.n_2().apply { b = Runnable { println("merged dispatch 8 ran the frame's runnable") } }
        DispatchRunnable(executor, 8).run()
        DispatchRunnable(androidx.activity.t_2 { println("merged dispatch 9 reported fully drawn") }, 9).run()
        // Only onError prints, so a result delivered to onResult leaves no line.
        val signIn = androidx.credentials.playservices.controllers.BeginSignIn.k_2(object :
            androidx.credentials.CredentialManagerCallback<Any?, androidx.credentials.exceptions.GetCredentialUnknownException> {
            override fun onResult(result: Any?) {}
            override fun onError(e: androidx.credentials.exceptions.GetCredentialUnknownException) = println("merged dispatch 10 sign-in error: ${e.message}")
        })
        DispatchRunnable(signIn, 10).run()
        // The lambda supplies "fresh lessons"; the summary prints source.value after kind 14.
        val source = sources.CacheSource { "fresh lessons" }
        DispatchRunnable(source, 14).run()
        // A new Job starts active, so isCancelled in the summary is true only if the kind 15 run
        // cancelled it.
        val job = kotlinx.coroutines.Job()
        DispatchRunnable(job, 15).run()
        // The request is built from an Intent with the messaging event action; the summary reads
        // whether its task has completed.
        val request = com.google.firebase.messaging.F_2(android.content.Intent("com.google.firebase.MESSAGING_EVENT"))
        DispatchRunnable(request, 19).run()
        val endIcon = com.google.android.material.textfield.b_2()
        DispatchRunnable(endIcon, 28).run()
        val dropdown = com.google.android.material.textfield.d_2(android.widget.AutoCompleteTextView(activity))
        DispatchRunnable(dropdown, 29).run()
        // Reads every receiver's state only now, after all the runs above.
        println("merged dispatch hand-ons: carousel dirty ${carousel.keylinesDirty}, 14 source ${source.value}, 15 job cancelled ${job.isCancelled}, " +
            "19 request finished ${request.b.task.isComplete}, 28 end icon ${endIcon.endIconVisible}, " +
            "else popup showing ${dropdown.m} checked ${dropdown.endIconChecked}")
    }

    private fun mediaUtil() {
        // One holder is live and one is already released, so the printed flags and pending values
        // contrast the two after kind 0.
        val listeners = CopyOnWriteArraySet(listOf(ListenerHolder("first"), ListenerHolder("released").apply { released = true }))
        mediautil.DispatchRunnable(listeners, 4, 0, mediautil.ListenerEvent { println("merged mediautil 0 event to $it") }).run()
        println("merged mediautil 0 flags " + listeners.map { "${it.listener}:${it.flags}/${it.pending}" })

        val registry = o_2()
        // Request code 1 maps to "photo", which has a callback and is marked launched; code 2 maps
        // to "contact", which has neither.
        registry.rcToKey[1] = "photo"
        registry.keyToCallback["photo"] = CallbackEntry(ResultCallback { println("merged mediautil 1 photo result $it") })
        registry.launchedKeys.add("photo")
        registry.rcToKey[2] = "contact"
        // Delivers results for codes 1 and 2 through kind 1; the next line prints what the
        // registry kept as pending after both.
        mediautil.DispatchRunnable(registry, 1, 1, ResultHolder("picked.jpg")).run()
        mediautil.DispatchRunnable(registry, 2, 1, ResultHolder("Ada")).run()
        println("merged mediautil 1 kept pending ${registry.parsedPendingResults}")
        // photo is added to launchedKeys again before kind 2 runs with code 1 and a null value.
        registry.launchedKeys.add("photo")
        mediautil.DispatchRunnable(registry, 1, 2, null).run()

        // Only onError prints; kind 4 is given 1001 and "token expired".
        mediautil.DispatchRunnable(object : com.netease.nis.basesdk.HttpUtil.ResponseCallBack {
            override fun onSuccess(response: String?) {}
            override fun onError(code: Int, message: String?) = println("merged mediautil 4 quick login error $code $message")
        }, 1001, 4, "token expired").run()
        val store = store.KeyedStore()
        // Kind 3 is given 9 and "nine"; the table is printed afterwards.
        mediautil.DispatchRunnable(store, 9, 3, "nine").run()
        println("merged mediautil 3 table ${store.table}")

        // The manager's Handler runs on the main looper, so anything posted to it waits for
        // idleMain below.
        val manager = pag.PagManager(Handler(Looper.getMainLooper()))
        val player = pag.PooledPlayer().apply {
            composition = org.libpag.PAGComposition()
            // The surface starts with one cache entry and 12 frames, so the printout shows which
            // of them kind 5 resets.
            surface = org.libpag.PAGSurface().apply { cache.add("layer"); frames = 12 }
        }
        mediautil.DispatchRunnable(manager, player, 5).run()
        // Without this, work posted through the manager's Handler would not yet have run when the
        // player is read.
        idleMain()
        println("merged mediautil 5 player cleared: composition ${player.composition} cache ${player.surface.cache} frames ${player.surface.frames}; manager released ${manager.released}")
    }

    private fun c2() {
        val deferred = CompletableDeferred<Any?>()
        // toFuture is taken before the deferred completes; completing it on the next line lets
        // get() return the value instead of waiting.
        val future = deferred.toFuture()
        deferred.complete("lesson ready")
        println("merged CallbackForwarder future of a Deferred: ${future.get()}")
        // Kind 0 with an error listener: onException is passed "bad script", and the listener
        // prints the message that reaches it.
        CallbackForwarder(com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener { println("merged CallbackForwarder onException reached the listener: ${it.message}") }, 0)
            .onException("bad script")
        // Kind 22 is given an empty argument list and a reply lambda that prints what is sent
        // back.
        CallbackForwarder(object : GeneratedAndroidWebView.InstanceManagerHostApi {
            override fun clear() = println("merged CallbackForwarder 22 instance manager cleared")
        }, 22).onMessage(arrayListOf<Any?>()) { println("merged CallbackForwarder 22 reply $it") }
        // Tasks.forResult(null) is an already successful task, so onComplete is handed a finished
        // result at once.
        CallbackForwarder(object : GeneratedAndroidFirebaseCore.VoidResult {
            override fun success() = println("merged CallbackForwarder 12 firebase result success")
            override fun error(error: Throwable) = println("merged CallbackForwarder 12 firebase result error $error")
        }, 12).onComplete(Tasks.forResult(null))
        val request = com.google.firebase.messaging.F_2(android.content.Intent("com.google.firebase.MESSAGING_EVENT"))
        // The same request type as kind 19 in handOns, here finished through a task; the print
        // below reads whether its task completed.
        CallbackForwarder(request, 4).onComplete(Tasks.forResult(null))
        val timeout = java.util.concurrent.Executors.newSingleThreadScheduledExecutor()
        // A no-op scheduled an hour ahead is still pending at this point, so if isCancelled is
        // true afterwards, the kind 5 run cancelled it rather than the task finishing.
        val scheduled = timeout.schedule({}, 1, java.util.concurrent.TimeUnit.HOURS)
        CallbackForwarder(scheduled, 5).onComplete(Tasks.forResult(null))
        // shutdown accepts no new tasks but does not cancel the one already scheduled.
        timeout.shutdown()
        println("merged CallbackForwarder 4 request finished ${request.b.task.isComplete}, 5 timeout cancelled ${scheduled.isCancelled}")
        // Kind 21 passes "dart answer" on to a reply that prints it.
        CallbackForwarder(GeneratedAndroidWebView.HttpAuthHandlerFlutterApi.Reply { println("merged CallbackForwarder 21 reply handed on: $it") }, 21).reply("dart answer")
        // Kind 0 again, this time over an event sink; onClick is called with 2 and 7.
        CallbackForwarder(sinkPrinting("CallbackForwarder click"), 0).onClick(2, 7)
        // The same forwarder scores two inputs that differ in MIME type and codec set, so the two
        // printed numbers can be compared.
        val score = CallbackForwarder(R0.p_2("video/avc", "avc1"), 0)
        println("merged CallbackForwarder codec score avc ${score.a(f1.k_2("video/avc", setOf("avc1")))}, hevc ${score.a(f1.k_2("video/hevc", setOf("hvc1")))}")
    }

    /** Loads [url] through ActionRunnable's PAG loader and says how many bytes the callback got. */
    fun loadPag(url: String): String {
        // Stays "nothing" if the callback is not called during run(); a null result prints as
        // "null".
        var got = "nothing"
        // The current time is passed as the third argument, and run() is called on this thread.
        ActionRunnable(url, LoadCallback { got = if (it == null) "null" else "${it.size} bytes" }, System.currentTimeMillis()).run()
        return got
    }

    private fun r2() {
        val dir = File(app.cacheDir, "pag").apply { mkdirs() }
        // The cache goes in a "cache" subdirectory, with 1 shl 20 (1,048,576) as the second
        // argument; this must happen before the loadPag calls below.
        PagCacheManager.init(File(dir, "cache"), 1 shl 20)
        // 2500 bytes of the value 7, so the byte counts printed below can be checked against 2500.
        val file = File(dir, "intro.pag").apply { writeBytes(ByteArray(2500) { 7 }) }
        // A file: URI, used both as the address to load and, through keyFor, as the cache key.
        val url = file.toURI().toString()
        println("merged ActionRunnable pag first load ${loadPag(url)} (downloaded), on disk ${PagCacheManager.diskCache!!.get(PagCacheManager.keyFor(url)) != null}")
        // With the source deleted, the second load cannot read the file, so any bytes it returns
        // came from a cache.
        file.delete()
        println("merged ActionRunnable pag second load ${loadPag(url)} (from disk), in memory ${PagCacheManager.memoryCache.value.get(PagCacheManager.keyFor(url))?.size}")
        // gone.pag is never created, giving the case of a source that does not exist.
        println("merged ActionRunnable pag missing file ${loadPag(File(dir, "gone.pag").toURI().toString())}")

        // SQLiteDatabase.create(null) opens an in-memory database, so nothing is written to disk.
        val processor = androidx.work.impl.c_2(androidx.work.impl.WorkDatabase(android.database.sqlite.SQLiteDatabase.create(null)))
        // The listener prints each id and reschedule flag it is told.
        processor.j.add(androidx.work.impl.a_2 { id, again -> println("merged ActionRunnable 2 listener told $id reschedule=$again") })
        ActionRunnable(2, processor, dao.WorkStatus("sync", 0)).run()

        val database = android.database.sqlite.SQLiteDatabase.create(null)
        val manager = androidx.work.impl.WorkManagerImpl(app, androidx.work.Configuration(), androidx.work.impl.WorkDatabase(database), emptyList())
        // The workspec row is inserted with raw SQL before kind 3 runs, and the same id is read
        // back afterwards; the !! throws if no row has that id.
        database.execSQL("INSERT INTO workspec (id) VALUES ('00000000-0000-0000-0000-000000000007')")
        ActionRunnable(3, manager, java.util.UUID.fromString("00000000-0000-0000-0000-000000000007")).run()
        println("merged ActionRunnable 3 cancelled work state ${manager.l_2.v().findById("00000000-0000-0000-0000-000000000007")!!.state}")
        val token = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        // The default FirebaseApp has to exist before FirebaseMessaging.getInstance() can be
        // called.
        com.google.firebase.FirebaseApp.initializeApp(app)
        ActionRunnable(5, com.google.firebase.messaging.FirebaseMessaging.getInstance(), token).run()
        // Prints the message of the exception the token task failed with, or null if there is
        // none.
        println("merged ActionRunnable 5 token without Play services: ${token.task.exception?.message}")
        val blocking = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
        ActionRunnable(6, com.google.firebase.messaging.m_2 { "id-42" }, blocking).run()
        // Task.getResult throws if the task has not completed or has failed, so this line relies
        // on kind 6 having set the result during run().
        println("merged ActionRunnable 6 result ${blocking.task.result}")
        // The callback compares the typeface it receives with Typeface.MONOSPACE by reference.
        ActionRunnable(9, fonts.TypefaceCallback { println("merged ActionRunnable 9 typeface loaded ${it == android.graphics.Typeface.MONOSPACE}") }, android.graphics.Typeface.MONOSPACE).run()
        // The path swaps "intro" for "gone"; no such file exists, so the listener sees the result
        // for a missing path.
        ActionRunnable(21, file.path.replace("intro", "gone"), org.libpag.PAGFile.LoadListener { println("merged ActionRunnable 21 PAG file of a missing path: $it") }).run()

        val warmer = warmup.CacheWarmer(warmup.CacheWarmer.JobHolder(jobs.PriorityJob("warm")))
        // A latch of 1, so a count of 0 afterwards shows that the run counted it down.
        val latch = CountDownLatch(1)
        ActionRunnable(11, warmer, latch).run()
        // Reads the queue of the scheduler's shared instance, printing each job's name and
        // priority.
        println("merged ActionRunnable 11 queued ${jobs.PriorityJobScheduler.getInstance().dispatcher.queue.map { "${it.name}@${it.priority}" }} latch ${latch.count}")

        val loader = playback.HlsMediaPeriodLoader(null).apply { isPrepared = true }
        ActionRunnable(13, loader, timeline.PlaylistTimeline(androidx.media3.common.C.TIME_UNSET, 5_000)).run()
        println("merged ActionRunnable 13 live=${loader.isLive} flags=${loader.flags} queue refreshed at ${loader.sampleQueue.positionUs}")

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Kind 26 and ActionRunnable's kind 18 each get their own receiver over the same
        // ConnectivityManager, with a sink labelled for that kind, so their events print on
        // separate lines.
        DispatchRunnable(ConnectivityBroadcastReceiver(Connectivity(connectivity), sinkPrinting("dispatch 26 connectivity")), 26).run()
        ActionRunnable(18, ConnectivityBroadcastReceiver(Connectivity(connectivity), sinkPrinting("ActionRunnable 18 connectivity")), arrayListOf("wifi")).run()

        // The channel runs over PrintingMessenger, so every invokeMethod it receives prints; the
        // service is given the list [1, "update"].
        ActionRunnable(12, HomeWidgetBackgroundService(MethodChannel(PrintingMessenger, "home_widget/background")), listOf(1, "update")).run()
    }

    private fun leftovers() {
        // Eight constructor arguments; only start, end, indices and labels are printed.
        val range = IndexRange(2, 9, intArrayOf(2, 5, 9), 0, 10, 3, 1, G_2(listOf("a", "b")))
        println("merged ranges IndexRange ${range.start}..${range.end} indices ${range.indices.toList()} labels ${range.labels}")
        // Prints how many constants ResumeError has and the first one in declaration order.
        println("merged download ResumeError ${ResumeError.values().size} causes, first ${ResumeError.values().first()}")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("merged ui window insets ${WindowInsetsProvider.getWindowInsets(activity).insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())}")
        // isCodenameAtLeast is checked against "R" with "S" and with "REL".
        println("merged build R ext ${BuildCompat.ANDROID_R}, Android 15 ${BuildCompat.isAtLeastAndroid15()}, codename S >= R ${BuildCompat.isCodenameAtLeast("R", "S")}, REL ${BuildCompat.isCodenameAtLeast("R", "REL")}")
        println("merged sellalin descriptor ${SellaLinService.DESCRIPTOR}")
        val option = GoogleIdOption("server-1", "n-1", true, false)
        println("merged googlesignin option ${option.type} priority ${option.typePriorityHint} request ${bundleText(option.requestData)}")
        println("merged googlesignin simple request ${bundleText(GoogleIdOptionSimple("server-1", null, "ada@example.com").requestData)}")
        // Only IllegalArgumentException is caught; if the empty id is accepted, no line prints.
        try {
            GoogleIdOption("", null, false, true)
        } catch (e: IllegalArgumentException) {
            println("merged googlesignin empty server client id refused: ${e.message}")
        }
    }

    private fun sinkPrinting(label: String) = object : EventChannel.EventSink {
        // Only success events print; error and endOfStream do nothing.
        override fun success(event: Any?) = println("merged $label event $event")
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
        override fun endOfStream() {}
    }

    /**
     * Shortens each key to what follows its last '.', minus a BUNDLE_KEY_ prefix
     * (a.b.BUNDLE_KEY_NONCE becomes NONCE), sorts by that short name and prints {short=value,
     * ...}. sortedBy is stable, so keys that shorten alike keep their keySet order.
     */
    fun bundleText(bundle: android.os.Bundle) =
        bundle.keySet().map { it to it.substringAfterLast('.').removePrefix("BUNDLE_KEY_") }.sortedBy { it.second }
            .joinToString(", ", "{", "}") { "${it.second}=${bundle.get(it.first)}" }

    /** The Dart end of the example's channels: prints each call it gets. */
    object PrintingMessenger : BinaryMessenger {
        /**
         * Handlers are dropped, so nothing ever calls back into the example; only invokeMethod
         * prints.
         */
        override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {}
        override fun setStreamHandler(channel: String, handler: EventChannel.StreamHandler?) {}
        override fun invokeMethod(channel: String, method: String, arguments: Any?, result: MethodChannel.Result?) =
            println("merged dart $channel \"$method\" $arguments")
        override fun sendEvent(channel: String, kind: String, value: Any?) {}
    }
}
