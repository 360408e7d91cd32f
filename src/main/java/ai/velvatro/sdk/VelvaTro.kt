/*
 * Holds the SDK's process-wide state in a companion object and its per-app services in instances.
 * The companion keeps flags, listener callbacks, one shared UserSession and the last launch URI,
 * and several of its properties are aliases that read and write another field or SdkConfig.
 * handleIntent turns each incoming intent into a launch event in EventLog.launchEvents. An
 * instance owns the config, storage, HTTP client and request queue; building one replaces
 * RequestQueue.requestQueueInstance. sendRequest routes manual requests through that queue, capped
 * at 25 entries, and sends every other request at once on the IO dispatcher.
 */
package ai.velvatro.sdk

import ai.velvatro.sdk.request.RequestQueue
import ai.velvatro.sdk.request.TrackingRequest
import ai.velvatro.sdk.request.assistance.LaunchEvent
import ai.velvatro.sdk.request.sendServerRequest
import android.app.Activity
import android.content.Context
import android.content.Intent
import ai.velvatro.sdk.network.HttpClient
import ai.velvatro.sdk.network.ResponseCallback
import callbacks.ActionType
import callbacks.BatchRecord
import callbacks.BatchSnapshot
import callbacks.CampaignListener
import app.flutter.ListenerHolder
import callbacks.LoadStatus
import app.flutter.RedirectListenerPair
import callbacks.ResultListener
import app.flutter.ShareListenerPair
import app.flutter.CampaignCreateCallback
import app.flutter.CampaignDestroyCallback
import app.flutter.CampaignResponseHandler
import app.flutter.EventListenerCallback
import app.flutter.LoginListenerCallback
import app.flutter.PointListenerCallback
import ai.velvatro.sdk.request.CreateLinkLambda
import links.DeepLinkCallback
import velvatro.events.CampaignResponseCallback
import config.ConfigHolder
import config.UserSession
import environment.ServerEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.tasks.MultiTaskHelper
import app.util.VelvaTroUtils
import java.lang.ref.WeakReference

/**
 * VelvaTro SDK - Android Implementation
 * 
 * Manages SDK state and link resolution
 */
class VelvaTro(context: Context) {

    companion object {
        const val VERSION_TAG = "VELVATRO-VERSION-TAG:ai.velvatro.sdk:2.0.3"

        // SDK Environment Configuration
        const val ENVIRONMENT = "prod"
        
        var referrer: String = ""
        var campaign: String = ""
        var isReady: Boolean = false
        var isTracking: Boolean = false
        var pendingCount: Int = 0
        var sessionCount: Int = 0
        var isPaused: Boolean = false
        var isOffline: Boolean = false
        
        var instance: VelvaTro? = null
        internal var redirectListener: RedirectListenerPair? = null
        internal var shareListener: ShareListenerPair? = null
        var loadState: LoadStatus? = null
        internal var campaignHandler: CampaignListener? = null
        var listenerHolder: ListenerHolder? = null
        var actionType: ActionType? = null
        var batchRecord: BatchRecord? = null
        var batchSnapshot: BatchSnapshot? = null
        var resultListener: ResultListener? = null
        var sdkKey: String = ""
        var installSource: String = ""
        var platform: String = "native"

        // Members that callers use under these names; each pair of names reads one storage.
        var autoInstanceEnabled: Boolean = false
        var simpleParameterMode: Boolean = false
        var idSimpleMode: Boolean = false
        var environmentName: String = ENVIRONMENT
        var isCampaignEventReceived: Boolean = false
        var isDebug: Boolean = false
        var syncPending: Boolean = false
        var lastActivity: Activity? = null
        var codeSearchText: String = ""
        /** The campaign URL opened last. */
        var campaignUrl: String = ""
        /**
         * Has no storage of its own; reads and writes go straight to campaignUrl.
         */
        var activeCampaignUrl: String
            get() = campaignUrl
            set(value) { campaignUrl = value }
        /** The campaign URL kept for later, in SdkConfig ("" when none). */
        var pendingCampaignUrl: String
            get() = SdkConfig.pendingCampaignUrl ?: ""
            set(value) { SdkConfig.pendingCampaignUrl = value.ifEmpty { null } }
        var eventListenerCallback: EventListenerCallback? = null
        /**
         * This is a read-only view of eventListenerCallback; pointListener below works the same
         * way.
         */
        val eventListener: EventListenerCallback? get() = eventListenerCallback
        var pointListenerCallback: PointListenerCallback? = null
        val pointListener: PointListenerCallback? get() = pointListenerCallback
        /**
         * This is a public alias of the internal redirectListener, so code outside the module can
         * set it; shareListenerCallback does the same for shareListener.
         */
        var redirectListenerCallback: RedirectListenerPair?
            get() = redirectListener
            set(value) { redirectListener = value }
        var shareListenerCallback: ShareListenerPair?
            get() = shareListener
            set(value) { shareListener = value }
        var loginListenerCallback: LoginListenerCallback? = null
        var regListenerCallback: ListenerHolder? = null
        var campaignCreateCallback: CampaignCreateCallback? = null
        var campaignDestroyCallback: CampaignDestroyCallback? = null
        /** The one session: the user fields that the requests' bodies carry. */
        val defaultSession: UserSession get() = sharedSession

        /**
         * Delegates to instanceHolder, which also supplies the instance that sendRequest and
         * initializeLambda use.
         */
        fun getUserId(): String = instanceHolder.getUserId()

        /**
         * Returns the CreateLink object itself, so callers go on to call run on it.
         */
        fun getCreateLinkLambda(): CreateLink = CreateLink

        /** Runs a link request: CreateLinkLambda against the given instance. */
        object CreateLink {
            /**
             * Each call builds a new CreateLinkLambda and returns whatever its run returns. A null
             * instance is passed through unchanged.
             */
            fun run(velvaTro: VelvaTro?, url: String, body: JSONObject?, callback: DeepLinkCallback) =
                CreateLinkLambda(velvaTro, url, body, callback).run()
        }

        val instanceHolder = MultiTaskHelper(28)

        /**
         * One session object shared by every VelvaTro instance through session below.
         */
        val sharedSession = UserSession().apply {
            // Every string field starts empty and tags starts as an empty list. Each instance's
            // session property refers to this same object, so a change made through one instance
            // is seen by all of them.
            userId = ""
            userName = ""
            userEmail = ""
            tags = ArrayList()
            userPhone = ""
            userId = ""
        }
        var lastSyncTime: Long = 0
        var hasSensor: Boolean = false
        
        /**
         * Handle incoming intent
         */
        fun handleIntent(intent: Intent, fromPush: Boolean) {
            if (intent.data != null) {
                val uri = intent.data

                // Only store the URI if it differs from the last one.
                if (fromPush) {
                    // A non-push intent that carries data leaves ServerEnvironment.lastUri
                    // untouched.
                    val lastUri = ServerEnvironment.lastUri

                    if (lastUri == null || lastUri != uri) {
                        ServerEnvironment.lastUri = uri
                    }
                }

                // The scheme is lowercased before the check, so "HTTPS" counts as a universal
                // link. Any other scheme, such as a custom app scheme, or a missing one is logged
                // as LAUNCH_SCHEME.
                if (uri != null && (uri.scheme?.lowercase() == "http" || uri.scheme?.lowercase() == "https")) {
                    EventLog.launchEvents.put(
                        JSONObject().apply {
                            put("event", LaunchEvent.LAUNCH_IN_UNIVERSAL_LINK.eventName())
                            // The time is in whole seconds; integer division truncates, so 12_999
                            // ms becomes 12.
                            put("time", System.currentTimeMillis() / 1000)
                        }
                    )
                } else {
                    EventLog.launchEvents.put(
                        JSONObject().apply {
                            put("event", LaunchEvent.LAUNCH_SCHEME.eventName())
                            put("time", System.currentTimeMillis() / 1000)
                        }
                    )
                }
            } else {
                // An intent without data clears the last URI and logs a plain LAUNCH.
                ServerEnvironment.lastUri = null

                EventLog.launchEvents.put(
                    JSONObject().apply {
                        put("event", LaunchEvent.LAUNCH.eventName())
                        put("time", System.currentTimeMillis() / 1000)
                    }
                )
            }
        }
    }
    
    // Components
    internal var activityRef: WeakReference<Activity>? = null
    internal var fragmentRef: WeakReference<Any>? = null
    private var responseHandler: CampaignResponseHandler? = null
    /**
     * Starts UNINITIALISED. initializeLambda moves it to INITIALISING, or back to UNINITIALISED
     * when the project id or key is missing.
     */
    internal var initState: SdkState = SdkState.UNINITIALISED
    val state: SdkState get() = initState
    /** The init request sent last; Dart's event callback set after init goes to it. */
    internal var eventHandler: EventRequestBuilder? = null
    /** The activity lifecycle callbacks that init registered. */
    internal var lifecycleCallbacks: CampaignResponseCallback.Lifecycle? = null
    
    // Services
    internal val context: Context = context
    val session = sharedSession
    internal val config = ConfigHolder(context)
    internal val storage = VelvaTroUtils.getLinkSettings(context)
    internal val httpClient = HttpClient()

    /**
     * Every construction replaces RequestQueue.requestQueueInstance, so the field holds the queue
     * of the most recently built VelvaTro.
     */
    internal val requestQueue: RequestQueue = run {
        synchronized(RequestQueue::class) {
            // The new queue is built with this instance's context. The property then reads the
            // static field back rather than keeping a local reference.
            RequestQueue.requestQueueInstance = RequestQueue(context)
        }
        RequestQueue.requestQueueInstance
    }
    
    /**
     * Send server request
     */
    internal fun sendRequest(request: TrackingRequest) {
        
        if (request.manual) {
            requestQueue?.let {
                VelvaTroUtils.logDebug("HandleNewManualRequest $request")
                // The size is read under the lock and checked again under the lock before adding.
                // At 25 or more entries the request is not added, but onQueueChanged and
                // processNextQueueItem still run.
                val queueSize = synchronized(RequestQueue.lock) {
                    requestQueue.queue.size
                }

                if (queueSize < 25) {
                    synchronized(RequestQueue.lock) {
                        try {
                            if (requestQueue.queue.size < 25) requestQueue.queue.add(request)
                            requestQueue.onQueueChanged()
                        } catch (e: IndexOutOfBoundsException) {
                            VelvaTroUtils.logDebug("Add request to queue raise exception ${e.message}")
                        }
                    }
                }
                
                it.processNextQueueItem()
            }
        } else {
            // Non-manual requests use the holder's instance rather than this one. When the holder
            // has none, the request is logged and dropped.
            val instance = instanceHolder.getInstance()

            if (instance == null) {
                VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
                return
            }

            // Each request gets its own coroutine scope on the IO dispatcher. sendRequest returns
            // before the request is sent.
            CoroutineScope(Dispatchers.IO).launch {
                sendServerRequest(instance, request)
            }
        }
    }
    
    /** The activity the SDK works with: the one last set, else the one last resumed. */
    @get:JvmName("currentActivity")
    val activity: Activity? get() = getActivity() ?: lastActivity

    /** POSTs a body to a URL of the SDK (the campaign load report) and hands the reply on. */
    internal fun sendPostRequest(url: String, body: JSONObject, callback: ResponseCallback) {
        // The companion HttpClient.post runs on the caller's thread, not the instance's
        // httpClient, and the callback runs on that same thread with its result.
        callback.onResponse(HttpClient.post(url, body))
    }

    /**
     * Get activity from weak ref
     */
    fun getActivity(): Activity? {
        // Returns null when no activity was set or when the activity has been garbage collected.
        return activityRef?.get()
    }
}
