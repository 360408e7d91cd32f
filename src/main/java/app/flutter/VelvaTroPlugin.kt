/*
 * Connects a Flutter app to the VelvaTro SDK through a method channel named
 * "flutter_velvatro_attribution" and an event channel with the same name plus "/event". Attaching
 * to the engine registers both channels and stores the application context. Attaching to an
 * activity records that activity and hands it to VelvaTro.lastActivity. onMethodCall dispatches
 * each Dart call by name: it checks map arguments, then either writes SdkConfig, SdkState or
 * VelvaTro fields, installs listener wrappers, or builds and sends TurboLinkEvent or LinkRequest
 * requests. The user profile is cached on the plugin, so values set before "autoInstance" reach
 * MultiTaskHelper when init runs.
 */
package app.flutter

import ai.velvatro.sdk.SdkConfig
import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.campaign.CampaignWebviewActivity
import ai.velvatro.sdk.request.LinkEvent
import ai.velvatro.sdk.request.RequestType
import ai.velvatro.sdk.request.assistance.AssistanceEvent
import app.tasks.MultiTaskHelper
import app.util.VelvaTroUtils
import tracking.TurboLinkEvent
import campaign.bridge.CampaignLauncher
import campaign.bridge.LoadingRunnable
import link.CustomDataBuilder
import link.LinkRequest
import config.ServerEnvironment
import share.ShareData
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** VelvaTroPlugin */
class VelvaTroPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, Application.ActivityLifecycleCallbacks, EventChannel.StreamHandler {
  /**
   * Created in onAttachedToEngine; onDetachedFromEngine clears its handler so Dart calls stop
   * reaching this instance.
   */
  lateinit var methodChannel: MethodChannel
  /**
   * Must hold the binding's application context, because autoInstance casts it to Application and
   * a plain Context would throw ClassCastException there.
   */
  private lateinit var appContext: Context // 保存上下文以初始化 SDK
  /**
   * The branches that read it are register, login, logout, loadDelayRedirectUrl, loadUrl,
   * codeSearch and customEvent. They throw UninitializedPropertyAccessException if they run before
   * onAttachedToActivity has assigned it.
   */
  lateinit var activity: Activity
  /**
   * Becomes true only after instanceHolder.init returns, so autoInstance runs init at most once
   * per plugin instance. It also decides whether setAppUser and setAppUserInfo push to
   * MultiTaskHelper right away or only cache the values.
   */
  private var sdkInitialized: Boolean = false
  /**
   * Assigned from onListen when the Dart side subscribes to the event channel; may be null before
   * that.
   */
  private var eventSink: EventChannel.EventSink? = null // 用于发送数据到 Flutter
  /**
   * Nothing in this class assigns a non-null value; closeCampaignPage only finishes whatever it
   * holds and then clears it.
   */
  var campaignActivity: Activity? = null // 用于保存活动作战的引用

  /**
   * Cached profile, all empty by default. setAppUserInfo, register and login overwrite all five
   * fields, setAppUser changes only userId, and logout leaves them untouched while clearing the
   * SDK session instead.
   */
  private var userId: String = "" // 用户Id
  private var nickName: String = "" // 用户昵称
  private var avatar: String = "" // 用户头像
  private var tags: List<String> = emptyList() // 用户属性
  private var inviteCode: String = "" // 邀请码

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    // The SDK opens campaign pages over the activity it was handed last.
    VelvaTro.lastActivity = activity
    // Paired with the unregister in onDetachedFromActivity. The config-change detach and reattach
    // paths neither unregister nor register again, so one registration spans rotations.
    activity.application.registerActivityLifecycleCallbacks(this)
  }
  /**
   * Both channels route to this object: method calls go to onMethodCall, and stream subscribe and
   * cancel go to onListen and onCancel.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
      // 设置 MethodChannel
      methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_velvatro_attribution")
      methodChannel.setMethodCallHandler(this)

      // 设置 EventChannel
      val eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "flutter_velvatro_attribution/event")
      eventChannel.setStreamHandler(this)

    // 保存上下文
    appContext = flutterPluginBinding.applicationContext

    // Turned on unconditionally at attach, so the PluginLog.log call in codeSearch always runs
    // with logging enabled.
    PluginLog.enabled = true
  }
  /**
   * Refreshes both the plugin's activity and VelvaTro.lastActivity after a configuration change,
   * so later events and campaign pages use the recreated activity.
   */
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
    VelvaTro.lastActivity = activity
  }
  /**
   * Every branch that falls through ends at the single result.success(null) at the bottom.
   * Branches that reply early (showToast without an instance, createDeepLink without an instance,
   * unknown methods) return right away so that only one reply is sent.
   */
  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    val instanceHolder = VelvaTro.instanceHolder
    val tag = VelvaTro.VERSION_TAG
    // Runs on every call, not only enableLogger, so the version tag is logged once per incoming
    // method whenever it is non-empty.
    if (tag.isNotEmpty()){
    Log.i("VelvaTroSDK", VelvaTro.VERSION_TAG)
    }
    // Every call switches SDK debug logging on before dispatch, which is why the call.method line
    // below is always logged.
    VelvaTroUtils.debugEnabled = true
    VelvaTroUtils.logInfo("call.method:" + call.method)
    when (call.method) {
      "enableLogger" -> {
          if(tag.isNotEmpty()){
          Log.i("VelvaTroSDK", VelvaTro.VERSION_TAG)
          }
          VelvaTroUtils.debugEnabled = true // 打开SDK的调试日志, 如需关闭设置为false
      }
        "setFullScreenMode" -> {
            // All argument-taking branches share this guard: a null or non-map payload throws
            // before any state changes. Keys missing from the map fall back to the default after
            // the elvis operator.
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val fullscreen = call.argument<Boolean>("fullscreen") ?: false
            SdkConfig.fullscreen = fullscreen // 设置全面屏模式状态
        }
      "autoInstance" -> {
          // A second autoInstance is a silent no-op that still replies success, even if it carries
          // different credentials.
          if(!sdkInitialized) { // 确保只初始化一次
              val args = call.arguments
              if (args == null || args !is Map<*, *>) {
                  throw IllegalArgumentException("Map argument expected")
              }
              // 判断传入的参数非空
              val projectID = call.argument<String>("projectID") ?: ""
              val appKey = call.argument<String>("appKey") ?: ""
              val appSecret = call.argument<String>("appSecret") ?: ""

              VelvaTro.platform = "flutter"
              VelvaTro.autoInstanceEnabled = true
              // Pushes the cached profile before init, so an earlier setAppUserInfo is not lost.
              // For example, setAppUserInfo with userId "u1" followed by autoInstance hands "u1"
              // both to MultiTaskHelper and to init as its last argument.
              MultiTaskHelper.setUserInfo(
                  userId,
                  nickName,
                  avatar,
                  tags.toTypedArray(),
                  inviteCode
              )

              val application = appContext as Application
              // 线程安全的单例初始化
              // init runs while holding the lock on the same holder object, so it is serialised
              // with any other code that locks that holder.
              synchronized(instanceHolder) {
                  instanceHolder.init(
                      application,
                      projectID,
                      appKey,
                      appSecret,
                      userId
                  )
              }

              // Set after the synchronized block, so if init throws, the flag stays false and a
              // later autoInstance tries again.
              sdkInitialized = true // 标记 SDK 已初始化
          }
      }
      "setAppUser" -> {
          // Only userId is cached. userLevel becomes the only tag, and nickName, avatar and
          // inviteCode are sent empty without touching the cached fields. Before init the
          // userLevel value is dropped, because only userId survives for autoInstance.
          val args = call.arguments
          if (args == null || args !is Map<*, *>) {
              throw IllegalArgumentException("Map argument expected")
          }
          // 判断传入的参数非空
          userId = call.argument<String>("userId") ?: ""
          val userLevel = call.argument<String>("userLevel") ?: ""

          if(sdkInitialized) {
              MultiTaskHelper.setUserInfo(
                  userId,
                  "",
                  "",
                  arrayOf(userLevel),
                  ""
              )
          }
      }
        "setAppUserInfo" -> {
            // Replaces all five cached fields, so any key missing from the map resets its field to
            // empty, even if an earlier call had set it. For example, omitting "avatar" clears a
            // previously set avatar.
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            userId = call.argument<String>("userId") ?: ""
            nickName = call.argument<String>("nickName") ?: ""
            avatar = call.argument<String>("avatar") ?: ""
            inviteCode = call.argument<String>("inviteCode") ?: ""
            val tagArray = call.argument<List<String>>("tags") // 使用 List<String> 解析 tags 数组
            tags = tagArray ?: emptyList() // 如果为空，则默认为空数据

            if(sdkInitialized) {
                MultiTaskHelper.setUserInfo(
                    userId,
                    nickName,
                    avatar,
                    tags.toTypedArray(),
                    inviteCode
                )
            }
        }
        "showToast" -> { // 显示 Toast 提示
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val message = call.argument<String>("message") ?: ""
            // Without an SDK instance there is no context for the toast. The branch replies null
            // and returns before the shared reply at the end, which avoids a second reply.
            val instance = instanceHolder.getInstance() ?: return result.success(null)
            Toast.makeText(instance.context, message, Toast.LENGTH_LONG).show()
        }
      "register" -> {
          // Unlike setAppUserInfo, this branch neither checks sdkInitialized nor needs it: it
          // caches the profile, records the assistance event, sets registerState, pushes the
          // profile and sends the REGISTER link event, in that order.
          val args = call.arguments
          if (args == null || args !is Map<*, *>) {
              throw IllegalArgumentException("Map argument expected")
          }
          // 判断传入的参数非空
          userId = call.argument<String>("userId") ?: ""
          nickName = call.argument<String>("nickName") ?: ""
          avatar = call.argument<String>("avatar") ?: ""
          inviteCode = call.argument<String>("inviteCode") ?: ""
          tags = call.argument<List<String>>("tags") ?: emptyList()
          val currentActivity = activity
          val tagsArray = tags.toTypedArray()

          // 记录事件：注册
          SdkState.events.put(JSONObject().apply {
              put("event", AssistanceEvent.REGISTER.eventName())  // 事件名称
              put("time", System.currentTimeMillis() / 1000)  // 时间戳
          })
          SdkState.registerState = 1  // 标记注册状态

          // The event is built before MultiTaskHelper receives the new profile, so userId is also
          // set on the event itself before send.
          val event = TurboLinkEvent(currentActivity, RequestType.DEFAULT, LinkEvent.REGISTER.eventName())
          MultiTaskHelper.setUserInfo(
              userId,
              nickName,
              avatar,
              tagsArray,
              inviteCode
          )
          event.userId = userId // identifyUser
          event.send() // trigger Event
      }
      "login" -> {
          // Follows the same steps as register, with LOGIN names and loginState in place of the
          // register ones.
          val args = call.arguments
          if (args == null || args !is Map<*, *>) {
              throw IllegalArgumentException("Map argument expected")
          }
          // 判断传入的参数非空
          userId = call.argument<String>("userId") ?: ""
          nickName = call.argument<String>("nickName") ?: ""
          avatar = call.argument<String>("avatar") ?: ""
          inviteCode = call.argument<String>("inviteCode") ?: ""
          tags = call.argument<List<String>>("tags") ?: emptyList()
          val currentActivity = activity
          val tagsArray = tags.toTypedArray()

          // 记录事件：登录
          SdkState.events.put(JSONObject().apply {
              put("event", AssistanceEvent.LOGIN.eventName())  // 事件名称
              put("time", System.currentTimeMillis() / 1000)  // 时间戳
          })
          SdkState.loginState = 1  // 标记登录状态

          val event = TurboLinkEvent(currentActivity, RequestType.DEFAULT, LinkEvent.LOGIN.eventName())
          MultiTaskHelper.setUserInfo(
              userId,
              nickName,
              avatar,
              tagsArray,
              inviteCode
          )
          event.userId = userId // identifyUser
          event.send() // trigger Event
      }
      "logout" -> {
          // Session fields are cleared only when an SDK instance exists, while the LOGOUT event is
          // sent in either case. The plugin's cached profile keeps its values, so a later
          // autoInstance would push them again.
          val currentActivity = activity
          SdkState.logoutState = 1  // 标记登出状态

          val instance = instanceHolder.getInstance()
          if (instance != null) {
              val session = VelvaTro.defaultSession
              session.userId = ""
              session.nickName = ""
              session.avatar = ""
              session.tags = ArrayList<String>()
              session.inviteCode = ""
          }

          val event = TurboLinkEvent(currentActivity, RequestType.DEFAULT, LinkEvent.LOGOUT.eventName())
          event.send() // trigger Event
      }
        "withPointListenerCallback" -> { // 打点生成深度链接监听
            // Each with...Callback call replaces the previous global listener on VelvaTro. State
            // values of 2 record that the method was called.
            val callback = PointListenerCallback(this, this)
            // Unlike the event, redirect, share and login listener branches, this one, together
            // with the register listener and the campaign create and destroy callbacks, records no
            // SdkState flag.
            VelvaTro.pointListenerCallback = callback
        }
      "withEventListenerCallback" -> { // 事件回调监听
          val callback = EventListenerCallback(this, this)
          SdkState.eventListenerState = 2
          VelvaTro.eventListenerCallback = callback
      }
        "withRedirectListenerCallback" -> { // 生成链接回调监听
            val callback = RedirectListenerPair(this, this)
            SdkState.redirectState = 2
            VelvaTro.redirectListenerCallback = callback
        }
        "withShareListenerCallback" -> { // 分享(免安装卡片)监听
            val callback = ShareListenerPair(this, this)
            SdkState.shareState = 2
            VelvaTro.shareListenerCallback = callback
        }
        "withLoginListenerCallback" -> { // 登录回调监听
            val callback = LoginListenerCallback(this)
            VelvaTro.loginListenerCallback = callback
            SdkState.loginListenerState = 2
        }
        "withRegListenerCallback" -> { // 注册回调监听
            // Replaces any register listener set before; no SdkState value marks this call.
            val callback = ListenerHolder(this)
            VelvaTro.regListenerCallback = callback
        }
      "withEventCallback" -> {
          val callback = CampaignResponseHandler(this)
          VelvaTro.campaignHandler = callback

          // If the SDK is already initialised, the callback is also set on the existing
          // eventHandler. Before init, only the VelvaTro field is set.
          val instance = instanceHolder.getInstance()
          if (instance != null) {
              val eventHandler = instance.eventHandler
              if (eventHandler != null) {
                  eventHandler.callback = callback
              }
          }

          // Each call appends a new entry, so calling withEventCallback twice leaves two
          // SET_LAUNCH_CALLBACK records in SdkState.events.
          SdkState.events.put(JSONObject().apply {
              put("event", AssistanceEvent.SET_LAUNCH_CALLBACK.eventName())  // 事件名称
              put("time", System.currentTimeMillis() / 1000)  // 时间戳
          })
          SdkState.eventCallbackState = 2  // 标记 SetLaunchCallback 方法的调用状态
      }
        "withCampaignCreateCallback" -> { // 活动创建监听
            val callback = CampaignCreateCallback(this)
            VelvaTro.campaignCreateCallback = callback
        }
        "withCampaignDestroyCallback" -> { // 活动销毁监听
            val callback = CampaignDestroyCallback(this)
            VelvaTro.campaignDestroyCallback = callback
        }
        "setLang" -> { // 设置语言
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val lang = call.argument<String>("lang") ?: ""
            // A missing key stores an empty string and replaces any language set earlier.
            SdkConfig.lang = lang
        }
        "setSimpleParameterMode" -> { // 设置返回的参数使用简易模式
            // Only switches the mode on; no branch here switches it back off.
            VelvaTro.simpleParameterMode = true
        }
        "setIdSimpleMode" -> { // 操作标识是否开启精简
            // Same one-way switch as simpleParameterMode.
            VelvaTro.idSimpleMode = true
        }
        "setLaunchCampaignDelay" -> { // 设置本地活动延时多久后加载远程url
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val delayTime = call.argument<Int>("delayTime") ?: 0
            SdkState.launchDelayState = 2 // 标记 SetLaunchCampaignDelay 方法的调用状态
            SdkConfig.launchCampaignDelay = delayTime
        }
        "setScreenOrientationAll" -> { // 设置本地活动屏幕旋转
            SdkConfig.screenOrientationAll = true
        }
        "setLoadingPic" -> { // 设置本地活动loading图片
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val loadingPicData = call.argument<ByteArray>("loadingPicData")
            if (loadingPicData != null) {
                SdkConfig.loadingPicData = loadingPicData
            }
        }
        "setTitleSize" -> { // 设置web标题字号
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val titleSize = call.argument<Int>("titleSize") ?: 16
            SdkConfig.titleSize = titleSize
        }
        "setInitTitle" -> { // 设置web引导title文字
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val title = call.argument<String>("title") ?: ""
            SdkConfig.initTitle = title
        }
        "setNightMode" -> { // 设置开启夜间模式样式
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val nightMode = call.argument<Boolean>("nightMode") ?: false
            SdkConfig.nightMode = nightMode
        }
        "closeCampaignPage" -> { // 关闭本地活动页面
            // Finishing and clearing it makes a second closeCampaignPage do nothing.
            if (campaignActivity != null) { // 检查保存的活动是否存在
                // 关闭活动
                (campaignActivity as Activity).finish()
                campaignActivity = null // 释放引用
            }
        }
        "openLoading" -> { // 打开延时加载loading页面
            // 打开加载页面
            val loadingActivity = SdkConfig.loadingActivity // 加载loading活动
            if (loadingActivity != null) {
                Handler(Looper.getMainLooper()).post(
                    LoadingRunnable(
                        loadingActivity = loadingActivity,
                        activity = loadingActivity,
                        type = 1
                    )
                )
            }
        }
        "closeLoading" -> { // 关闭延时加载loading页面
            // 关闭加载页面
            val loadingActivity = SdkConfig.loadingActivity // 加载loading活动
            if (loadingActivity != null) {
                Handler(Looper.getMainLooper()).post(
                    LoadingRunnable(
                        loadingActivity = loadingActivity,
                        activity = loadingActivity,
                        type = 0
                    )
                )
            }
        }
        "loadDelayRedirectUrl" -> {
            // The URL opens only when the delay is negative and a URL is stored. It is cleared
            // after opening, so a repeated call finds null and does nothing.
            val currentActivity = activity
            if(SdkConfig.launchCampaignDelay < 0){ // 延时为负数时打开暂存的跳转链接
                val delayedRedirectUrl = SdkConfig.delayedRedirectUrl
                if (delayedRedirectUrl != null) {
                    CampaignLauncher.openCampaignUrl(currentActivity, 1, delayedRedirectUrl)
                    SdkConfig.delayedRedirectUrl = null
                }
            }
        }
        "loadUrl" -> { // 打开活动链接
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val url = call.argument<String>("url") ?: ""
            val context: Context = activity
            // Set before the checks below, so the state records the call even when no page opens.
            SdkState.loadUrlState = 2
            // Checks run in order: without an SDK instance only a verbose log is written; with an
            // empty URL only an error log; otherwise the webview activity starts.
            if (instanceHolder.getInstance() == null) {
                VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
            } else if (TextUtils.isEmpty(url)) {
                VelvaTroUtils.logError("The campaign URL passed cannot be empty.")
            } else {
                val intent = Intent(context, CampaignWebviewActivity::class.java)
                // The URL is passed in the intent extra under campaignUrlKey, which the campaign
                // webview activity reads.
                intent.putExtra(ServerEnvironment.campaignUrlKey, url)
                // The URL is kept on VelvaTro as well as passed in the intent extra under
                // campaignUrlKey.
                VelvaTro.campaignUrl = url
                if (context != null) {
                    context.startActivity(intent)
                } else {
                    VelvaTroUtils.logError("The context is not an activity object.")
                }
            }
        }
        "codeSearch" -> {
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val code = call.argument<String>("code") ?: ""
            PluginLog.log("codeSearch:" + code)
            val currentActivity = activity
            // 与已知的码匹配时记录该码
            for (pattern in ServerEnvironment.codePatterns) {
                if (pattern.toRegex().matches(code)) {
                    VelvaTro.codeSearchText = code
                    break
                }
            }
            val event = TurboLinkEvent(currentActivity, RequestType.DEFAULT, LinkEvent.CODESEARCH.eventName())
            event.send() // trigger Event
        }
        "customEvent" -> { // 自定义事件分析
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val eventId = call.argument<String>("eventId") ?: ""
            // Each pair becomes one {"key","value"} object appended to the builder. A pair that
            // throws JSONException is logged and skipped, and the rest are kept; for example,
            // {"a":"1","b":"2"} adds two entries. A missing eventId sends an empty event name.
            val args_map = call.argument<Map<String, String>>("eventKeyValue")  ?: emptyMap()
            val builder = CustomDataBuilder()
            args_map.forEach { (key, value) ->
                try {
                    val value_obj = JSONObject()
                    value_obj.put("key", key)
                    value_obj.put("value", value)
                    builder.put(value_obj)
                } catch (e: JSONException) {
                    VelvaTroUtils.logWarning("Exception occurred when adding key:value to the value of a user-defined parameter." + e.message)
                }
            }
            val event = TurboLinkEvent(
                activity,
                RequestType.CUSTOM,
                eventId
            )
            event.customProperties = builder
            event.send()
        }
      "switchEnv" -> {
          // Ignores any arguments and always sets the environment name to an empty string.
          VelvaTro.environmentName = ""
      }
        "createDeepLink" -> {
            val args = call.arguments
            if (args == null || args !is Map<*, *>) {
                throw IllegalArgumentException("Map argument expected")
            }
            // 判断传入的参数非空
            val properties = call.argument<String>("properties") ?: ""
            if (properties.isNotEmpty()) {
                val properties_obj = JSONObject(properties)
                val appLink = LinkRequest()
                // One shared redirections object: each platform block adds its own key and puts
                // the same object again. So android plus web yields {"android":…, "web":…} under
                // "redirections".
                val redirections = appLink.redirections
                if (properties_obj.has("templateId")) {
                    val templateId = properties_obj.getString("templateId")
                    appLink.put("template_id", templateId)
                }
                if (properties_obj.has("title")) {
                    val title = properties_obj.getString("title")
                    appLink.put("title", title)
                }
                if (properties_obj.has("tags")) {
                    // Tags go from the JSON array to a list, then an array, then a fresh
                    // JSONArray, keeping their order; for example, ["a","b"] becomes tag_name
                    // ["a","b"].
                    val tags: MutableList<String> = ArrayList<String>()
                    val jsonArray = properties_obj.getJSONArray("tags")
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        val tag = jsonArray.getString(i)
                        tags.add(tag)
                    }
                    val tagsArray = tags.toTypedArray()
                    val tagsJsonArray = JSONArray()
                    for (tag in tagsArray) {
                        tagsJsonArray.put(tag)
                    }
                    appLink.put("tag_name", tagsJsonArray)
                }
                if (properties_obj.has("userId")) {
                    val userId = properties_obj.getString("userId")
                    appLink.put("user_id", userId)
                }
                if (properties_obj.has("linkData")) {
                    val linkData = properties_obj.getJSONObject("linkData")
                    val builder = CustomDataBuilder()
                    val keys = linkData.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Each value is turned into text with toString, so {"n":5} in linkData is
                        // stored with value "5".
                        val value = linkData[key].toString()
                        try {
                            val value_obj = JSONObject()
                            value_obj.put("key", key)
                            value_obj.put("value", value)
                            builder.put(value_obj)
                        } catch (e: JSONException) {
                            VelvaTroUtils.logWarning("Exception occurred when adding key:value to the value of a user-defined parameter." + e.message
                            )
                        }
                    }
                    appLink.put("link_data", builder)
                }
                if (properties_obj.has("androidRedirectObj")) {
                    val androidRedirectObj = properties_obj.getJSONObject("androidRedirectObj")
                    // getBoolean and getString throw JSONException when useLand or redirectUrl is
                    // missing, which ends the call before any request is sent. redirect_type is 1
                    // for an empty redirectUrl and 2 otherwise; for example, "" gives
                    // redirect_type 1 and custom_url "".
                    val useLand = if (androidRedirectObj.getBoolean("useLand")) 1 else 0
                    val redirectUrl = androidRedirectObj.getString("redirectUrl")
                    val android_obj = JSONObject()
                    android_obj.put("use_custom", 1)
                    android_obj.put("use_land", useLand)
                    android_obj.put("redirect_type", if (redirectUrl.isEmpty()) 1 else 2)
                    android_obj.put("custom_url", redirectUrl)
                    redirections.put("android", android_obj)
                    appLink.put("redirections", redirections)
                }
                if (properties_obj.has("iOSRedirectObj")) {
                    val iOSRedirectObj = properties_obj.getJSONObject("iOSRedirectObj")
                    // Same mapping as the android block, stored under "ios".
                    val useLand = if (iOSRedirectObj.getBoolean("useLand")) 1 else 0
                    val redirectUrl = iOSRedirectObj.getString("redirectUrl")
                    val ios_obj = JSONObject()
                    ios_obj.put("use_custom", 1)
                    ios_obj.put("use_land", useLand)
                    ios_obj.put("redirect_type", if (redirectUrl.isEmpty()) 1 else 2)
                    ios_obj.put("custom_url", redirectUrl)
                    redirections.put("ios", ios_obj)
                    appLink.put("redirections", redirections)
                }

                if (properties_obj.has("webRedirectObj")) {
                    val webRedirectObj = properties_obj.getJSONObject("webRedirectObj")
                    // pc_type and h5_type are chosen on their own: an empty pcCustomUrl with a
                    // non-empty h5CustomUrl gives pc_type 1 and h5_type 2.
                    val webFirst = if (webRedirectObj.getBoolean("webFirst")) 1 else 0
                    val pcCustomUrl = webRedirectObj.getString("pcCustomUrl")
                    val h5CustomUrl = webRedirectObj.getString("h5CustomUrl")
                    val web_obj = JSONObject()
                    web_obj.put("use_custom", 1)
                    web_obj.put("web_first", webFirst)
                    web_obj.put("pc_type", if (pcCustomUrl.isEmpty()) 1 else 2)
                    web_obj.put("pc_custom_url", pcCustomUrl)
                    web_obj.put("h5_type", if (h5CustomUrl.isEmpty()) 1 else 2)
                    web_obj.put("h5_custom_url", h5CustomUrl)
                    redirections.put("web", web_obj)
                    appLink.put("redirections", redirections)
                }
                if (properties_obj.has("defaultRedirectUrl")) {
                    val defaultRedirectUrl = properties_obj.getString("defaultRedirectUrl")
                    val default_obj = JSONObject()
                    default_obj.put("use_custom", 1)
                    default_obj.put("custom_url", defaultRedirectUrl)
                    redirections.put("default", default_obj)
                    appLink.put("redirections", redirections)
                }
                // The displayUrl value is stored under "image" in the share data.
                if (properties_obj.has("shareObj")) {
                    val shareObj = properties_obj.getJSONObject("shareObj")
                    val title = shareObj.getString("title")
                    val desc = shareObj.getString("desc")
                    val img_url = shareObj.getString("displayUrl")
                    val shareData = ShareData()
                    shareData.put("title", title)
                    shareData.put("desc", desc)
                    shareData.put("image", img_url)
                    appLink.put("share", shareData)
                }
                val listener = DeepLinkListener(this)
                // The project id comes from ServerEnvironment, not from the projectID passed to
                // autoInstance.
                appLink.put("project_id", ServerEnvironment.projectId)
                // Read after every put above, so the URL is taken from the fully built request.
                val url = appLink.url
                val callback = androidx.media3.exoplayer.hls.c_2(listener, 16)
                val instance = VelvaTro.instanceHolder.getInstance()
                // The instance check comes after the request is built, so without an SDK instance
                // the work is discarded and the call replies null at once.
                if (instance == null) {
                    VelvaTroUtils.logVerbose("VelvaTro is not setup properly. make sure to call autoInstance.")
                    return result.success(null)
                }

                // Link creation runs on the IO dispatcher. The shared success(null) below is sent
                // before the coroutine finishes, so Dart does not get the link from this call's
                // result.
                CoroutineScope(Dispatchers.IO).launch {
                    VelvaTro.getCreateLinkLambda().run(instance, url, appLink, callback)
                }
            }
        }

        else -> {
            // Returns after notImplemented so the shared success reply below is not sent as well.
            result.notImplemented()
            return
        }
    }
    result.success(null)
  }
    /**
     * Left empty, so the lifecycle registration and the stored activity stay in place until
     * reattach replaces the activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    /**
     * Undoes the registration made in onAttachedToActivity, using the application of the activity
     * last stored.
     */
    override fun onDetachedFromActivity() {
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * The sink is kept for later use and may be null.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // 保存 EventSink 以供后续使用
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
    }
}
