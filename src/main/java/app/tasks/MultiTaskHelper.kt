/*
 * Bundles many small interface implementations into one class whose behaviour in readFlag and
 * newInstance is chosen by the constructor's kind, with shared instances for kinds 0–9 and 21 held
 * in the companion. The instance methods set up the SDK: init stores credentials in
 * ServerEnvironment, replaces the activity lifecycle callbacks, sends an init request while the
 * state is UNINITIALISED, and appends an event to SdkInfo.VERSION_TAG_ARRAY. getInstance and
 * getUserId read the same static VelvaTro fields, so they return null or "" until init has created
 * the instance. The companion helpers do other work: they find native libraries in the base and
 * split APKs (getApkPaths feeds both search methods), delete marker spans around a cursor, and
 * write user info into the default session.
 */
package app.tasks

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import velvatro.events.CampaignResponseCallback
import ai.velvatro.sdk.EventRequestBuilder
import ai.velvatro.sdk.SdkInfo
import ai.velvatro.sdk.SdkState
import ai.velvatro.sdk.VelvaTro
import ai.velvatro.sdk.request.assistance.EventType
import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzph
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzpz
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.internal.measurement.zzqo
import com.google.android.gms.internal.measurement.zzra
import com.google.android.gms.internal.measurement.zzrg
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import components.ComponentSpec
import config.ServerEnvironment
import dispatch.SpanMarker
import input.InputBatch
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.Executors
import java.util.regex.Pattern
import java.util.zip.ZipFile
import json.JsonUtils
import loader.ApkLibraryEntry
import mediautil.MediaUtil
import org.json.JSONException
import org.json.JSONObject
import text.ProcessedText
import app.util.VelvaTroUtils
import user.TurboLinkSessionHolder
import wrapper.NamedComponentFactory

/**
 * kind is read only by readFlag and newInstance. Every other method gives the same result for any
 * kind.
 */
class MultiTaskHelper(val kind: Int) : callbacks.Listener, ComponentLoader, components.Registrar,
    loading.Provider, registry.Registrar, observers.Observer, subtitle.Factory, providers.Provider, events.Listener, messaging.Callback {

    override fun get(): Any {
        // Each call builds a new single-thread executor, so every caller gets its own worker
        // thread.
        return ExecutorWrapper(Executors.newSingleThreadExecutor(), 3)
    }

    override fun getBehavior(format: format.Format?): Int {
        return 1
    }

    /**
     * Reports that no format is supported, which matches createParser: it throws for any input.
     */
    override fun supportsFormat(format: format.Format?): Boolean {
        return false
    }

    override fun createParser(format: format.Format?): subtitle.Parser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: stream.SourceInputStream): Any {
        // Only the first line is read. On an empty stream readLine gives null, and that null goes
        // on to MediaUtil.parseLine.
        val content = BufferedReader(InputStreamReader(input)).readLine()
        return MediaUtil.parseLine(content)
    }

    override fun then(o: Any?): Task<Boolean> {
        // Returns a task that is already complete and holds TRUE, whatever the argument is.
        return VelvaTroUtils.completedTask(java.lang.Boolean.TRUE)
    }

    /**
     * Kinds 0 and 1 convert a numeric value to Int. Any kind outside 0–8, such as 9 or 21, takes
     * the else branch.
     */
    override fun readFlag(): Any {
        return when (kind) {
            0 -> {
                // The bare expression exists only to call the getter before the read; its value is
                // thrown away.
                MeasurementFlags.flags
                zzoy.zzB().toInt()
            }
            1 -> {
                MeasurementFlags.flags
                zzoy.zzai().toInt()
            }
            2 -> {
                MeasurementFlags.flags
                zzrg.zzb()
            }
            3 -> {
                MeasurementFlags.flags
                zzpn.zzb()
            }
            4 -> {
                MeasurementFlags.flags
                zzra.zza()
            }
            5 -> {
                MeasurementFlags.flags
                zzql.zzb()
            }
            6 -> {
                MeasurementFlags.flags
                zzql.zzc()
            }
            7 -> {
                MeasurementFlags.flags
                zzph.zza()
            }
            8 -> {
                MeasurementFlags.flags
                zzqo.zza()
            }
            else -> {
                // Only this fallback skips the MeasurementFlags.flags access.
                zzpz.zza()
            }
        }
    }

    /**
     * The messaging and event callbacks below do nothing. onOpen reports false and getId gives
     * null.
     */
    override fun onClose(message: messaging.Message, z: Boolean) {
    }

    override fun onStart() {
    }

    override fun getId(): String? {
        return null
    }

    override fun onOpen(message: messaging.Message): Boolean {
        return false
    }

    override fun onEvent(l: Long, s: String) {
    }

    /**
     * Kind 16 yields a KeyFactory and every other kind a MessageDigest, so all of the companion's
     * shared instances yield digests. A null provider means the default providers are searched. An
     * unknown algorithm throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun newInstance(name: String, provider: Provider?): Any {
        return when (kind) {
            16 -> {
                if (provider == null) {
                    KeyFactory.getInstance(name)
                } else {
                    KeyFactory.getInstance(name, provider)
                }
            }
            else -> {
                if (provider == null) {
                    MessageDigest.getInstance(name)
                } else {
                    MessageDigest.getInstance(name, provider)
                }
            }
        }
    }

    override fun createComponent(payload: components.Payload): Any {
        return AnalyticsConnectorRegistrar.zza(payload)
    }

    @Synchronized
    fun getInstance(): VelvaTro? {
        if (VelvaTro.instance == null) {
            VelvaTroUtils.logVerbose("The VelvaTro instance is not created yet, First you call autoInstance(Context) in custom application")
        }
        return VelvaTro.instance
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        manager: PackageManager,
        packageName: String?
    ): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed. The returned signatures
        // come from the GET_SIGNATURES flag.
        val packageInfo = manager.getPackageInfo(
            packageName!!,
            PackageManager.GET_SIGNATURES
        )
        return packageInfo.signatures
    }

    /**
     * Each missing step (no instance, no session, no user id) gives "" instead of null.
     */
    fun getUserId(): String {
        val instance =
            getInstance()
        return if (instance != null) {
            val session: TurboLinkSessionHolder? = instance.session
            if (session != null) {
                val userId =
                    session.userId
                if (userId != null) {
                    return userId
                }
            }
            ""
        } else {
            ""
        }
    }

    @Synchronized
    @Throws(JSONException::class)
    fun init(
        application: Application?,
        projectId: String?,
        appKey: String?,
        appSecret: String?,
        userId: String?,
    ): VelvaTro? {
        var userId = userId
        // The instance and the user-id merge happen only on the first call. Later calls skip this
        // block and keep the session's existing id.
        if (VelvaTro.instance == null) {
            val defaultSession = VelvaTro.defaultSession
            // A stored non-empty id wins when the caller passes an empty one. For example, a
            // stored "u1" and an argument "" give "u1".
            if (defaultSession?.let { it.userId != "" } == true) {
                if (TextUtils.isEmpty(userId)) {
                    userId = defaultSession.userId
                }
            }
            VelvaTro.instance =
                VelvaTro(application!!.applicationContext)
            defaultSession?.userId = userId!!
        }
        // Each credential is written only when the instance has storage. An empty value logs a
        // warning and stores ServerEnvironment.defaultValue instead.
        if (TextUtils.isEmpty(projectId)) {
            VelvaTroUtils.logWarning(
                "Warning: Please enter your projectId in your project`s AndroidManifest file!"
            )
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.projectId = ServerEnvironment.defaultValue
            }
        } else {
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.projectId = projectId!!
            }
        }
        if (TextUtils.isEmpty(appKey)) {
            VelvaTroUtils.logWarning(
                "Warning: Please enter your appKey in your project`s AndroidManifest file!"
            )
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.appKey = ServerEnvironment.defaultValue
            }
        } else {
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.appKey = appKey!!
            }
        }
        if (TextUtils.isEmpty(appSecret)) {
            VelvaTroUtils.logWarning(
                "Warning: Please enter your appSecret in your project`s AndroidManifest file!"
            )
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.appSecret = ServerEnvironment.defaultValue
            }
        } else {
            if (VelvaTro.instance?.storage != null) {
                ServerEnvironment.appSecret = appSecret!!
            }
        }
        if (application != null) {
            // Context obtained base on Application.
            VelvaTroUtils.logInfo("Context is instanceOf Application.")
            val velvaTro = VelvaTro.instance
            if (velvaTro != null) {
                val isDebug = VelvaTro.isDebug
                val tlActivityLifecycleCallbacksHelper =
                    CampaignResponseCallback()
                // Each init call gets a new, empty activity set, so activities tracked by earlier
                // callbacks are not carried over.
                tlActivityLifecycleCallbacksHelper.activities = HashSet<Activity>()
                tlActivityLifecycleCallbacksHelper.campaignHandler = VelvaTro.campaignHandler
                if (isDebug) {
                    tlActivityLifecycleCallbacksHelper.debugMode = 1
                }
                // The previous callbacks are unregistered before the new ones are registered.
                // Repeated init calls therefore leave one helper registered instead of stacking
                // them.
                application.unregisterActivityLifecycleCallbacks(velvaTro.lifecycleCallbacks)
                velvaTro.lifecycleCallbacks = tlActivityLifecycleCallbacksHelper
                application.registerActivityLifecycleCallbacks(velvaTro.lifecycleCallbacks)
            }
        }
        // The init request is sent only while the SDK state is UNINITIALISED.
        // createActivitySession may also store the current activity as a weak reference.
        if (VelvaTro.instance?.state == SdkState.UNINITIALISED) {
            val campaignHandler =
                VelvaTro.campaignHandler
            val request = createActivitySession(
                VelvaTro.instance?.activity
            )
            request.isInit = true
            request.campaignHandler = campaignHandler
            request.send()
        }

        // Every init call appends an INIT_SESSION entry, with the time in whole seconds; 12,345 ms
        // is stored as 12.
        SdkInfo.VERSION_TAG_ARRAY.put(
            JSONObject().apply {
                put("event", EventType.INIT_SESSION.eventName())
                put("time", System.currentTimeMillis() / 1000)
            }
        )

        SdkInfo.platform =
            if (JsonUtils.isKotlinApp(application)) "Kotlin" else "Java"
        SdkInfo.packageName = application!!.packageName
        // Only a VERSION_TAG of exactly 2 gives version 2. Any other value, such as 0 or 3, gives
        // 1.
        SdkInfo.version =
            if (SdkInfo.VERSION_TAG == 2) {
                2
            } else {
                1
            }
        return VelvaTro.instance
    }

    /**
     * A null sequence gives false.
     */
    fun isProcessedText(sequence: CharSequence?): Boolean {
        return sequence is ProcessedText
    }

    /**
     * Named specs are rebuilt with a NamedComponentFactory that wraps the original spec, and every
     * other field is kept. Unnamed specs are added unchanged, and the output keeps the registrar's
     * order.
     */
    fun wrapComponents(registrar: ComponentRegistrar): List<Any> {
        val list = ArrayList<Any>()
        for (entry in registrar.components as List<ComponentSpec>) {
            var component = entry
            val name = component.name
            if (name != null) {
                val factory = NamedComponentFactory(0, name, component)
                component = ComponentSpec(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.type,
                    factory,
                    component.events
                )
            }
            list.add(component)
        }
        return list
    }


    /**
     * Apart from kind these objects hold no state, so one shared instance per kind is enough.
     */
    companion object {
        val PROVIDER_0 = MultiTaskHelper(0)
        val PROVIDER_1 = MultiTaskHelper(1)
        val PROVIDER_2 = MultiTaskHelper(2)
        val PROVIDER_3 = MultiTaskHelper(3)
        val PROVIDER_4 = MultiTaskHelper(4)
        val PROVIDER_5 = MultiTaskHelper(5)
        val PROVIDER_6 = MultiTaskHelper(6)
        val PROVIDER_7 = MultiTaskHelper(7)
        val PROVIDER_8 = MultiTaskHelper(8)
        val PROVIDER_9 = MultiTaskHelper(9)
        val PROVIDER_21 = MultiTaskHelper(21)

        /**
         * Always returns a new builder whose source is "auto". Its only other effect is to store
         * the activity as a weak reference, which does not keep a finished activity in memory.
         */
        @JvmStatic
        fun createActivitySession(activity: Activity?): EventRequestBuilder {
            val event = EventRequestBuilder()
            event.source = "auto"
            val velvaTro = VelvaTro.instanceHolder.getInstance()
            if (activity != null) {
                // The local class names are compared case-sensitively. Another activity of the
                // same class counts as a repeat and leaves the stored reference unchanged.
                if (
                    velvaTro?.activity != null &&
                    velvaTro?.activity?.localClassName?.equals(
                        activity.localClassName, ignoreCase = false
                    ) == true
                ) {
                    // 重复
                    return event
                }
                if (velvaTro != null) {
                    velvaTro.activityRef = WeakReference(activity)
                }
            }
            return event
        }

        /**
         * A null argument does nothing. Only IOException is swallowed; other exceptions still
         * propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        /**
         * Searches the APKs in getApkPaths order and, within each one, the ABIs in the caller's
         * order, returning the first match. The matching ZipFile stays open inside the result so
         * the entry can be read; APKs without a match are closed.
         */
        @JvmStatic
        fun findNativeLibrary(
            context: Context,
            abis: Array<String>,
            libraryName: String,
            logger: com.google.firebase.messaging.s_2,
        ): ApkLibraryEntry? {
            val apkPaths = getApkPaths(context)
            for (apkPath in apkPaths) {
                var zipFile: ZipFile? = null
                var attempt = 0
                // Opening in read-only mode (ZipFile.OPEN_READ) is tried up to 5 times, ignoring
                // IOException. An APK that never opens is skipped.
                do {
                    try {
                        zipFile = ZipFile(File(apkPath), 1)
                        break
                    } catch (ignored: IOException) {
                    }
                } while (++attempt < 5)

                if (zipFile == null) {
                    continue
                }

                attempt = 0
                do {
                    for (abi in abis) {
                        // With a '/' separator, abi "arm64-v8a" and libraryName "libfoo.so", this
                        // gives "lib/arm64-v8a/libfoo.so".
                        val entryPath =
                            "lib" + File.separatorChar + abi + File.separatorChar + libraryName

                        logger.x(
                            "Looking for %s in APK %s...",
                            *arrayOf<Any?>(entryPath, apkPath)
                        )
                        val entry = zipFile.getEntry(entryPath)
                        if (entry != null) {
                            val pair = ApkLibraryEntry()
                            pair.zipFile = zipFile
                            pair.zipEntry = entry
                            return pair
                        }
                    }
                } while (++attempt < 5)

                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun findAbisForLibrary(context: Context, libraryName: String): Array<String> {
            // Builds lib/([^\/]*)/<name>, where '/' stands for the platform separator. The group
            // captures one directory level, so the entry "lib/x86_64/libfoo.so" yields "x86_64".
            // The backslash keeps the separator literal inside the character class.
            val sb = StringBuilder()
            sb.append("lib")
            sb.append(File.separatorChar)
            sb.append("([^\\")
            sb.append(File.separatorChar)
            sb.append("]*)")
            sb.append(File.separatorChar)
            sb.append(libraryName)
            val pattern = Pattern.compile(sb.toString())
            // The set removes ABIs found in more than one APK. The order of the returned array is
            // not defined.
            val abis = HashSet<String>()
            val apkPaths = getApkPaths(context)
            val count = apkPaths.size
            var i = 0
            while (i < count) {
                val apkPath = apkPaths[i]
                // An APK that cannot be opened is skipped. use closes each ZipFile, even when
                // reading its entries fails.
                try {
                    ZipFile(File(apkPath), 1).use { zipFile ->
                        val entries = zipFile.entries()
                        while (entries.hasMoreElements()) {
                            val matcher = pattern.matcher(entries.nextElement().name)
                            if (matcher.matches()) {
                                abis.add(matcher.group(1))
                            }
                        }
                    }
                } catch (ignored: IOException) {
                }
                i++
            }

            return abis.toTypedArray()
        }

        /**
         * Removes the marker spans touched by a deletion around a collapsed selection.
         *
         * @param inputConnection Wraps the deletion in a batch edit.
         * @param editable Text being edited.
         * @param beforeLength Characters to the left of the cursor.
         * @param afterLength Characters to the right of the cursor.
         * @param isCodePoint Whether the lengths count code points instead of chars.
         *
         * @return If delete span success or not.
         */
        @JvmStatic
        fun deleteSelectionSpans(
            inputConnection: InputBatch,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            isCodePoint: Boolean,
        ): Boolean {
            // A null editable or a negative length on either side returns false without touching
            // the text.
            if (
                editable == null ||
                (if (beforeLength < 0) 1 else 0) or
                (if (afterLength < 0) 1 else 0) != 0
            ) {
                return false
            }

            var start = Selection.getSelectionStart(editable)
            var end = Selection.getSelectionEnd(editable)
            // Works only on a collapsed cursor. No selection, or a non-empty range, returns false.
            if (start == -1 || end == -1 || start != end) {
                return false
            }

            // In code-point mode each length counts characters, and a surrogate pair counts as
            // one. A broken pair yields -1, which aborts the whole call.
            if (isCodePoint) {
                var len = Math.max(beforeLength, 0)
                val textLength: Int = editable.length
                start =
                    if (start >= 0 && textLength >= start) {
                        if (len < 0) {
                            -1
                        } else {
                            // Walking left, a low surrogate sets notMovement, and the next char
                            // must be its high surrogate. In "a😀" with the cursor at 3 and
                            // beforeLength 1, index 2 is low and index 1 is high, so start becomes
                            // 1.
                            var notMovement = 0
                            do {
                                if (len == 0) {
                                    break
                                }
                                --start
                                // Running past the start stops at 0, unless the walk is in the
                                // middle of a pair, which gives -1.
                                if (start < 0) {
                                    if (notMovement != 0) {
                                        start = -1
                                    } else {
                                        start = 0
                                    }
                                    break
                                }

                                val current: Char = editable[start]
                                if (notMovement != 0) {
                                    if (!Character.isHighSurrogate(current)) {
                                        start = -1
                                        break
                                    }

                                    --len
                                    notMovement = 0
                                } else if (!Character.isSurrogate(current)) {
                                    --len
                                } else {
                                    // A high surrogate met first while walking left has no low
                                    // half after it in the range, so it counts as broken.
                                    if (Character.isHighSurrogate(current)) {
                                        start = -1
                                        break
                                    }

                                    notMovement = 1
                                }
                            } while (true)

                            start
                        }
                    } else {
                        -1
                    }

                len = Math.max(afterLength, 0)
                val length: Int = editable.length
                end =
                    if (end >= 0 && length >= end) {
                        if (len < 0) {
                            -1
                        } else {
                            // Walking right mirrors this: a high surrogate moves end forward and
                            // requires a low surrogate next. Reaching the end of the text stops
                            // there, or gives -1 in the middle of a pair.
                            var notMovement = 0
                            do {
                                if (len == 0) {
                                    break
                                }
                                if (end >= length) {
                                    if (notMovement != 0) {
                                        end = -1
                                    }
                                    break
                                }

                                val current: Char = editable[end]
                                if (notMovement != 0) {
                                    if (!Character.isLowSurrogate(current)) {
                                        end = -1
                                        break
                                    }
                                    --len
                                    ++end
                                    notMovement = 0
                                } else if (!Character.isSurrogate(current)) {
                                    --len
                                    ++end
                                } else {
                                    if (Character.isLowSurrogate(current)) {
                                        end = -1
                                        break
                                    }
                                    notMovement = 1
                                    ++end
                                }
                            } while (true)

                            end
                        }
                    } else {
                        -1
                    }
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In char mode the range is clamped to the text. For example, cursor 3 with
                // beforeLength 5 gives start 0.
                start = Math.max(start - beforeLength, 0)
                end = Math.min(end + afterLength, editable.length)
            }

            // When no SpanMarker overlaps the range, false is returned and nothing is deleted.
            val emojiSpans = editable.getSpans(start, end, SpanMarker::class.java)
            if (emojiSpans != null && emojiSpans.isNotEmpty()) {
            } else {
                return false
            }
            // The range grows to cover every overlapping span, so spans are removed whole. A range
            // of 4–5 with a span at 3–6 becomes 3–6.
            for (curSpan in emojiSpans) {
                val spanStart = editable.getSpanStart(curSpan)
                val spanEnd = editable.getSpanEnd(curSpan)
                start = Math.min(spanStart, start)
                end = Math.max(spanEnd, end)
            }
            val deleteStart = Math.max(start, 0)
            val deleteEnd = Math.min(end, editable.length)

            // The deletion is wrapped in a batch edit, so it is applied as a single edit.
            inputConnection.beginBatchEdit()
            editable.delete(deleteStart, deleteEnd)
            inputConnection.endBatchEdit()
            return true
        }

        /**
         * User info setter.
         *
         * @param userId User id to set.
         * @param nickName Nick name to set.
         * @param avatar Avatar to set.
         * @param tags String array to set.
         * @param inviteCode Invite code to set.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun setUserInfo(
            userId: String,
            nickName: String,
            avatar: String,
            tags: Array<String>,
            inviteCode: String,
        ) {
            // Every field is overwritten. tags is cleared and then refilled, so the session holds
            // exactly the given tags.
            VelvaTro.defaultSession.userId = userId
            VelvaTro.defaultSession.nickName = nickName
            VelvaTro.defaultSession.avatar = avatar
            VelvaTro.defaultSession.tags.clear()
            for (str in tags) {
                VelvaTro.defaultSession.tags.add(str)
            }
            VelvaTro.defaultSession.inviteCode = inviteCode

            // An empty userId is logged as SET_USER_ID_EMPTY and any other as SET_USER_ID, with
            // the time in seconds.
            SdkInfo.VERSION_TAG_ARRAY.put(
                JSONObject().apply {
                    put(
                        "event",
                        if (userId == "") {
                            EventType.SET_USER_ID_EMPTY.eventName()
                        } else {
                            EventType.SET_USER_ID.eventName()
                        }
                    )
                    put("time", System.currentTimeMillis() / 1000)
                }
            )
        }

        /**
         * The base APK comes first, followed by any split APKs. Two splits give three paths; no
         * splits give a single-element array.
         */
        @JvmStatic
        fun getApkPaths(context: Context): Array<String?> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
                val apkPaths = arrayOfNulls<String>(1 + splitSourceDirs.size)
                apkPaths[0] = applicationInfo.sourceDir
                System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.size)
                return apkPaths
            }

            return arrayOf(applicationInfo.sourceDir)
        }
    }
}
