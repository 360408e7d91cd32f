/*
 * Bridges Kotlin callers to functions defined in a loaded Lua script for language detection,
 * speech-to-text, text-to-speech, translation, transliteration and configuration lookups. Each
 * public do* method calls a named Lua function through executeMethod and checks the returned
 * table's numeric "code" with isSuccess. It then copies the table's fields into a
 * TranslateResponse and, when a KVCacheModel was given to init, stores some results in that cache
 * and reads some back from it. Shared state lives on the object: cachePath is the directory for
 * audio files, is429Code is a one-shot rate-limit flag set from outside, and cacheFile holds the
 * last downloaded or merged audio path. init should run before the do* methods so the cache model,
 * error listener and cache directory are set; until then no results are stored.
 */
package com.draretra.lib.lua.bridge

import android.app.Application
import android.text.TextUtils
import android.util.Base64
import cn.vimfung.luascriptcore.LuaContext
import cn.vimfung.luascriptcore.LuaValue
import cn.vimfung.luascriptcore.LuaValueType
import com.draretra.lib.lua.bridge.module.LuaGlobalErrorListener
import com.draretra.lib.lua.consts.TransLuaConst
import com.draretra.lib.lua.core.EngineSDK
import com.draretra.lib.lua.entity.TransAzureConfig
import com.draretra.lib.lua.entity.TranslateResponse
import com.draretra.lib.lua.net.LuaFetcher
import com.draretra.lib.lua.utils.FileIOUtils
import com.draretra.lib.lua.utils.GsonParser
import com.draretra.lib.lua.utils.KVCacheModel
import com.draretra.lib.lua.utils.Logger
import com.draretra.lib.lua.utils.MD5
import com.draretra.lib.lua.utils.TransUtil
import com.draretra.lib.lua.utils.WavMergeUtil
import fileutil.FileUtil
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * @PackageName com.draretra.lib.lua.bridge
 */
object LuaCallMethod {
    /**
     * Absolute path of the most recent downloaded or merged TTS file, written only through
     * setCacheAbsolutePath and read by obtainCacheAbsolutePath; single-shot binary writes through
     * storageToDisk do not update it.
     */
    private var cacheFile: String? = null

    /**
     * lua 缓存目录
     */
    private var cachePath: String? = null

    /** 是否是429错误  */
    @Volatile
    private var is429Code = false

    /** 是否有缓存 */
    private var isNeedCache = false

    /**
     * Cache passed to every TransUtil read and write; it stays null until init supplies one, and
     * isNeedCache mirrors whether it is non-null.
     */
    private var mKvCacheModel: KVCacheModel? = null
    /**
     * Receives every Throwable caught in executeMethod, so script failures reach the host even
     * though callers only see a null result.
     */
    private var mGlobalErrorListener: LuaGlobalErrorListener? = null

    /**
     * Runs on first access of the object and builds "<cacheDir>/lua", creating it if missing;
     * cachePath stays null when EngineSDK gives no directory, and init may replace it later.
     */
    init {
        val file = EngineSDK.obtainCacheDir()
        val absolutePath = file?.absolutePath

        cachePath =
            if (file == null || absolutePath == null) null else {
                File("$absolutePath/lua").apply {
                    if (!this.exists()) mkdirs()
                }.absolutePath
            }
    }

    /**
     * Timeout value handed to LuaFetcher.get for TTS audio downloads.
     */
    private const val TIMEOUT = 10000L

    /**
     * 创建文件路径
     */
    private fun initCacheFile(app: Application, cacheAudioName: String) {
        // cachePath is replaced only when TransUtil returns a path; a null return keeps the
        // directory chosen in the init block.
        TransUtil.initCacheFile(app, cacheAudioName)?.let {
            Logger.d("LuaBridge-", "initCacheFile:$it")
            cachePath = it
        }
    }

    /**
     * Returns the detected language code, served from the cache when a non-empty entry exists;
     * otherwise calls do_detect_lang and reads "lang" from a successful table, returning "" on any
     * failure.
     */
    fun doDetectLanguage(
        context: LuaContext, text: String, scene: String
    ): String {
        Logger.i("LuaBridge-", "doDetectLanguage() text = $text scene = $scene")
        // Key is the text's hash plus the scene, e.g. "hello" in scene "chat" gives
        // "99162322_chat".
        val key = "${text.hashCode()}_$scene"
        Logger.i("LuaBridge-", "doDetectLanguage() key = $key")
        val cache: Any? = TransUtil.obtainLanguageCache(key, mKvCacheModel)
        Logger.i("LuaBridge-", "doDetectLanguage() cache = $cache")
        if (cache != null && cache.toString().isNotEmpty()) {
            return cache.toString()
        }
        val result =
            executeMethod(context, "do_detect_lang", text, mapOf("scene" to scene))
        Logger.i("LuaBridge-", "doDetectLanguage() result = $result")
        // This response exists only so isSuccess has somewhere to write the code; it is discarded
        // afterwards.
        val transResponse =
            TranslateResponse()
        return if (isSuccess(
                result,
                transResponse
            )
        ) {
            val map = result?.toMap()
            val lang = map?.get("lang") as String
            if (isNeedCache) {
                TransUtil.storageLanguageToCache(key, lang, mKvCacheModel)
            }
            lang
        } else {
            ""
        }
    }

    /**
     * Returns true only for a Lua table whose "code" is a Double whose toInt() is 0. Lua numbers
     * arrive as Double, so 0.0 passes and 429.0 stores 429 in transResponse.code and fails. A code
     * of another type, such as the string "0", fails without touching transResponse.
     */
    private fun isSuccess(
        result: LuaValue?,
        transResponse: TranslateResponse?
    ): Boolean {
        if (result != null && result.valueType() == LuaValueType.Map) {
            val map = result.toMap()!!
            val code = map["code"]
            if (code is Double) {
                val i = code.toInt()
                transResponse?.code = i
                if (i == 0) {
                    return true
                }
            }
        }
        return false
    }


    /**
     *  @param audioContent [audioContent]
     * @param language  语言
     * @param duration [duration] 时长
     * return [TranslateResponse]
     */

    fun doSpeechToText(
        context: LuaContext,
        audioContent: String,
        language: String,
        duration: Int
    ): TranslateResponse {
        Logger.i(
            "LuaBridge-",
            "doSpeechToText() doSpeechToText!=null:${audioContent.isNotEmpty()}" +
                    "language:%s$language duration:$duration"
        )
        // Key combines the audio hash, the language and a fixed suffix, e.g. hash 123 with "en"
        // gives "123_en_stt_v1".
        val key = "${audioContent.hashCode()}_${language}_stt_v1"

        val transResponse = TranslateResponse()
        transResponse.type = TransLuaConst.TRANS_STT
        try {
            // A cache hit skips the Lua call entirely and returns the stored response flagged as
            // cached.
            val cache = TransUtil.obtainTransCache(key, mKvCacheModel)
            if (cache != null) {
                Logger.d("LuaBridge-", "doSpeechToText() cache obtainTransCache:$cache")
                cache.isCached = true
                return cache
            }
            val result =
                executeMethod(context, "do_speech_to_text", audioContent, language, duration)
            Logger.d("LuaBridge-", "doSpeechToText() result:$result")

            // The raw Lua table is serialized before the success check so callers get it on both
            // success and failure.
            transResponse.luaResult = GsonParser.getInstance().toJsonString(result?.toMap())
            val success = isSuccess(result, transResponse)
            val map = result?.toMap()
            if (success) {
                if (map == null || map.isEmpty()) {
                    transResponse.errorMessage = map?.get("message") as String

                    return transResponse
                }
                transResponse.engine = map["engine"] as String?
                transResponse.result = map["result"] as String?
                transResponse.srcLanguage = map["src_lang"] as String?

                if (isNeedCache) {
                    //如果有缓存，则缓存
                    TransUtil.storageJsonToCache(key, transResponse, mKvCacheModel)
                }
            } else {
                // Failure text comes from the table's "message" entry, or from the whole value's
                // string form when there is no table.
                if (map != null && map.isNotEmpty()) {
                    transResponse.errorMessage = map["message"] as String?
                } else transResponse.errorMessage = result?.toString()
                // The flag is raised elsewhere through set429Code(true); it is cleared here, so
                // only the first failing call after a 429 reports rate limiting.
                if (is429Code) {
                    transResponse.errorMessage = "Too many attempts, try again later."
                    set429Code(false)
                }
            }
            return transResponse
        } catch (e: Exception) {
            Logger.e("LuaBridge-", "e= $e")
            transResponse.errorMessage = e.message
            return transResponse
        }
    }


    /**
     * 可能存在合合成多个语音（针对太长的文本分片）
     */
    suspend fun doTextToSpeech(
        context: LuaContext,
        text: String,
        target: String?,
        participle: Boolean,
        voiceName: String? = null,
        rate: Double = 0.0
    ): TranslateResponse {
        Logger.i(
            "LuaBridge-",
            "doTextToSpeech() text:$text  target:$target participle:$participle"
        )

        // One response object is built here and passed into every executeTTS call, so all chunk
        // results and the final file details end up in it.
        val translateResponse = TranslateResponse()

        translateResponse.targetLang = target
        translateResponse.type = TransLuaConst.TRANS_TTS
        val fileName: String
        val pathName: String
        val map: MutableMap<String, String> = HashMap()
        try {
            // Both names derive from text, target and voice through TransUtil; if deriving them
            // throws, the call returns at once with the exception message.
            fileName = TransUtil.obtainFileName(text, target, true, voiceName)
            Logger.d("LuaBridge-", "doTextToSpeech() fileName:$fileName")
            pathName = TransUtil.joinFilePath(text, target, cachePath, true, voiceName)
            Logger.d("LuaBridge-", "doTextToSpeech() pathname:$pathName")
        } catch (e: Exception) {
            Logger.d("LuaBridge-", "ex: ${e.message}")
            translateResponse.errorMessage = e.message
            return translateResponse
        }
        voiceName?.let {
            if (it.isNotEmpty()) {
                map["voice"] = it
            }

        }
        // The rate becomes a signed percentage offset for the script, e.g. 1.5 gives "50.0%", 0.5
        // gives "-50.0%" and 1.0 gives "0.0%"; a rate of 0 or below leaves the key out.
        if (rate > 0) map["rate"] =
            ((rate - 1) * 100).toString() + "%"
        try {
            // Without splitting, executeTTS itself writes or downloads the audio, so its response
            // is returned as is.
            if (!participle) {
                return executeTTS(
                    context,
                    text,
                    target,
                    translateResponse,
                    fileName,
                    participle,
                    pathName,
                    map
                )
            }

            // Each chunk is synthesized on its own under "<hash>-<target>.wav". Every executeTTS
            // call fills the same translateResponse object, so itemRsp is that object and fields
            // set by one chunk are still there for the next; only the error is cleared per chunk.
            val textComponents = participleText(text)
            Logger.i(
                "LuaBridge-",
                "participleText:${textComponents.size}"
            )
            val arrayList: MutableList<String> = ArrayList()
            val participleRspByte: MutableList<ByteArray?> = ArrayList()
            for (item in textComponents) {
                if (item.isEmpty()) {
                    Logger.i("LuaBridge-", "participleText item is null")
                    continue
                }
                // The chunk file name is the chunk's hash plus target, e.g. hash 96354 with "en"
                // gives "96354-en.wav"; it names the download in cachePath for http chunks.
                val fileNameItem = "${item.hashCode()}-$target.wav"
                translateResponse.errorMessage = null
                val itemRsp = executeTTS(
                    context,
                    item,
                    target,
                    translateResponse,
                    fileNameItem,
                    participle,
                    pathName,
                    map
                )
                Logger.i("LuaBridge-", "itemRsp:${itemRsp.code}")
                // A failed chunk is skipped, so the merged audio can lack that chunk's text while
                // still reporting success.
                if (itemRsp.errorMessage != null) {
                    continue
                } else {
                    // For http chunks, url already holds the local path of the downloaded file,
                    // set by downloadFileFromTTS; binary chunks contribute their decoded bytes in
                    // text order.
                    if (itemRsp.audioType == "http") arrayList.add(
                        itemRsp.url.toString()
                    )
                    else {
                        Logger.d("LuaBridge-", "binary")
                        itemRsp.audioData?.let {
                            participleRspByte.add(it)
                        }
                    }
                }
            }
            Logger.d("LuaBridge-", "pathName:$pathName")
            val mFile = File(pathName)
            // Downloaded files take precedence: if any chunk came over http, bytes gathered from
            // binary chunks are not written.
            if (arrayList.isNotEmpty()) {
                Logger.i(
                    "LuaBridge-",
                    "arrayList:${arrayList.size}"
                )
                if (WavMergeUtil.mergeWav(arrayList, mFile, cachePath)) {
                    Logger.d("LuaBridge-", "mergeMultipleFileToOne success")
                    translateResponse.fileMD5 = MD5.md5File(mFile)
                    translateResponse.url = mFile.absolutePath
                    setCacheAbsolutePath(mFile.absolutePath)
                    translateResponse.isCached = false
                    translateResponse.file = mFile
                    translateResponse.errorMessage = null
                } else {
                    translateResponse.errorMessage = "error file not merge"
                }
                // Chunk files are deleted whether or not the merge succeeded, along with any
                // temp_output.wav left in cachePath.
                for (s in arrayList) {
                    val file = FileUtil.obtainCacheFile(s)
                    if (file != null && file.exists() && file.isFile) {
                        file.delete()
                    }
                }
                arrayList.clear()
                val audioCacheFile = File(cachePath, "temp_output.wav")
                if (audioCacheFile.exists() && audioCacheFile.isFile) {
                    audioCacheFile.delete()
                }

            } else {

                // If no chunk produced audio, neither branch runs and the response keeps whatever
                // the last chunk left in it, including its errorMessage.
                if (participleRspByte.isNotEmpty()) {
                    Logger.d("LuaBridge-", "participleRspByte size = ${participleRspByte.size}")
                    val bytes = FileIOUtils.mergeMultipleByte(participleRspByte)
                    if (bytes == null || bytes.isEmpty()) translateResponse.errorMessage =
                        "error file not found"
                    else {
                        // On success storageToDisk fills url, fileMD5 and file on the response;
                        // only a missing path is reported here.
                        val path = storageToDisk(bytes, translateResponse, pathName)
                        if (path == null || path.isEmpty()) {
                            Logger.d("LuaBridge-", "storageToDisk path is null ..")
                            translateResponse.errorMessage = "error file not found"
                        }
                    }
                }

            }
            Logger.d("LuaBridge-", "mergeMultipleFileToOne rsp:$translateResponse")
            return translateResponse
        } catch (e: Exception) {
            Logger.d("LuaBridge-", "ex: ${e.message}")
            translateResponse.errorMessage = e.message
            return translateResponse
        }
    }

    /**
     * Newlines become commas, then the text is split on ASCII and full-width sentence punctuation.
     * Pieces are returned untrimmed and may be empty, e.g. "Hi. Bye." gives "Hi", " Bye" and "",
     * and doTextToSpeech skips the empty ones.
     */
    private fun participleText(text: String): List<String> {
        val replace = text.replace("\n", ",")

        val textArray = replace.split(
            "[.。!;；?]".toRegex()
        )

        Logger.d(
            "LuaBridge-",
            "participleText() textComponents:$textArray"
        )
        Logger.d(
            "LuaBridge-",
            "participleText() textComponents size:${textArray.size}"
        )

        val arrayList = mutableListOf<String>()

        // With no punctuation there is one piece equal to the whole text, so it is cut at half its
        // length, e.g. "abcdef" gives "abc" and "def".
        if (textArray.size == 1) {
            Logger.d("LuaBridge-", "participleText() textComponents size =1")
            val indexTemp = textArray[0].length
            val indexFinal = indexTemp / 2
            Logger.d("LuaBridge-", "participleText() startIndex:$indexFinal")

            val substring = replace.substring(0, indexFinal)

            Logger.d("LuaBridge-", "participleText() substring:$substring")
            arrayList.add(substring)

            val endString: String =
                replace.substring(indexFinal, replace.length)
            Logger.d("LuaBridge-", "participleText() endString:$endString")
            arrayList.add(endString)
        }
        val arrayList1 = arrayListOf<String>()
        var tempBuilder = StringBuffer()
        textArray.forEach {
            if (it.isEmpty()) return@forEach
            val trim = it.trim()
            if (trim.length >= 70) {
                arrayList1.add(trim)
            } else {
                if (tempBuilder.toString().length <= 70) {
                    tempBuilder.append(trim).append(" ")
                } else {
                    arrayList1.add(tempBuilder.toString())
                    tempBuilder = StringBuffer()
                }
            }
        }
        Logger.d(
            "LuaBridge-",
            "participleText() arrayList1 = $arrayList1"
        )
        Logger.i(
            "LuaBridge-",
            "participleText() arrayList1 size = ${arrayList1.size}"
        )

        // A single piece returns the two halves; otherwise the raw split pieces are returned.
        return if (textArray.size == 1) {
            arrayList
        } else textArray
    }


    /**
     * 保存音频数据到磁盘
     */
    private fun storageToDisk(
        audioData: ByteArray, transResponse: TranslateResponse?, pathName: String
    ): String? {
        Logger.d("LuaBridge-", "storageToDisk() pathName = $pathName")
        // Response fields are filled and the path returned only when the write reports success and
        // the file exists; otherwise null is returned and the response is left unchanged.
        val mFile = File(pathName)
        if (FileIOUtils.writeFileFromBytesByStream(
                pathName, audioData
            ) && mFile.exists()
        ) {
            transResponse?.fileMD5 = MD5.md5File(mFile)
            transResponse?.isCached = false
            transResponse?.url = mFile.absolutePath
            transResponse?.file = mFile
            Logger.d(
                "LuaBridge-",
                "storageToDisk absolutePath" + mFile.absolutePath
            )
            return mFile.absolutePath
        }
        return null
    }

    /**
     * Handles the unsplit binary case by writing the decoded audio to pathName and marking an
     * error when nothing could be stored.
     */
    private fun writeFileForOne(
        audioData: ByteArray,
        translateResponse: TranslateResponse,
        pathName: String
    ) {
        Logger.i(
            "LuaBridge-",
            "writeFileForOne() binary pathName = $pathName"
        )
        val pathN = storageToDisk(audioData, translateResponse, pathName)
        if (pathN == null) {
            translateResponse.errorMessage = "error file not found"
        }

    }

    fun doTranslate(
        context: LuaContext,
        text: String,
        source: String,
        pTarget: String,
        trans_ts: Long,
        needTryTransliteration: Boolean = false
    ): TranslateResponse {
        Logger.i(
            "LuaBridge-",
            "doTranslate() text:$text source:$source pTarget:$pTarget trans_ts:$trans_ts"
        )
        // The key is used only to store a successful result; this method does not read the cache
        // before calling Lua. Source follows the hash with no separator, e.g.
        // "99162322en_fr_translate".
        val key = "${text.hashCode()}$source" + "_" + pTarget + "_translate"

        val transResponse = TranslateResponse()
        transResponse.type = TransLuaConst.TRANSLATE

        try {
            val result =
                executeMethod(context, "do_translate", text, source, pTarget, trans_ts)
            Logger.d("LuaBridge-", "doTranslate() result:$result")
            transResponse.luaResult = GsonParser.getInstance().toJsonString(result?.toMap())
            // Fields use safe casts, so a missing or wrongly typed entry becomes null instead of
            // throwing.
            result?.let { value ->
                val map: MutableMap<Any?, Any?>? = value.toMap()
                if (isSuccess(value, transResponse)) {
                    transResponse.result = map?.get("result") as? String
                    transResponse.srcLanguage = map?.get("src_lang") as? String
                    transResponse.engine = map?.get("engine") as? String
                    transResponse.transLimit = map?.get("translit") as? String
                    transResponse.targetLang = map?.get("dst_lang") as? String
                    transResponse.srcTransLit = map?.get("src_translit") as? String
                    if (map?.get("support_translit") is Boolean)
                        transResponse.supportTranslit = map["support_translit"] as Boolean
                    // Fallback transliteration runs when the script gave no src_translit and
                    // either a translation exists or support_translit is false. It uses the
                    // detected source language when present, and only a non-empty result
                    // overwrites srcTransLit.
                    if (needTryTransliteration) {
                        //判单是否需要主动转换
                        if (transResponse.srcTransLit.isNullOrEmpty() &&
                            (!transResponse.result.isNullOrEmpty() || !transResponse.supportTranslit)
                        ) {
                            //需要主动转换
                            val srcLang = transResponse.srcLanguage
                            // doTransliterate may answer from its own cache and never throws, so
                            // this step cannot abort the translation.
                            val transliteration = doTransliterate(context, text, srcLang ?: source)
                            Logger.i("LuaBridge-", "doTranslate() need translit and res is:$transliteration")
                            if (transliteration.result != null && transliteration.result?.isNotEmpty() == true) {
                                transResponse.srcTransLit = transliteration.result
                            }
                        }

                    }
                    // Storing after the fallback means the cached entry already includes any
                    // srcTransLit filled in above.
                    if (isNeedCache) {
                        //如果有缓存，则缓存
                        TransUtil.storageJsonToCache(key, transResponse, mKvCacheModel)
                    }
                    return transResponse
                } else {
                    if (is429Code) {
                        transResponse.errorMessage = "Too many attempts, try again later."
                        set429Code(false)
                        return transResponse
                    } else {
                        transResponse.errorMessage = map!!["message"] as String?
                        return transResponse
                    }
                }
            }
            // Reached only when executeMethod returned null, for example after it caught and
            // reported a script error.
            transResponse.errorMessage= "error result is null"
        } catch (e: Exception) {
            Logger.e("LuaBridge-", "e = $e")
            transResponse.errorMessage = e.message
        }
        return transResponse
    }

    /**
     * Reads the cache first under "<hash><target>_transliterate" and otherwise calls
     * do_transliterate with the same success, 429 and failure handling as doTranslate.
     */
    fun doTransliterate(
        context: LuaContext, text: String, target: String
    ): TranslateResponse {
        Logger.i("LuaBridge-", "doTransliterate() text:$text target:$target")
        val key = "${text.hashCode()}$target" + "_transliterate"
        val translateResponse = TranslateResponse()
        translateResponse.type = TransLuaConst.TRANSLITERATE

        try {
            val cache = TransUtil.obtainTransCache(key, mKvCacheModel)
            if (cache != null) {
                Logger.d("LuaBridge-", "doTransliterate()" + " cache obtainTransCache:$cache")
                cache.isCached = true
                return cache
            }
            val result: LuaValue? =
                executeMethod(context, "do_transliterate", text, target)
            Logger.d("LuaBridge-", "doTransliterate() result:$result")

            translateResponse.luaResult = GsonParser.getInstance().toJsonString(result?.toMap())
            result?.let { value ->
                val map: MutableMap<Any?, Any?>? = value.toMap()
                if (isSuccess(value, translateResponse)) {
                    translateResponse.result = map?.get("result") as? String
                    translateResponse.srcLanguage = map?.get("src_lang") as? String
                    translateResponse.targetLang = map?.get("dst_lang") as? String
                    translateResponse.engine = map?.get("engine") as? String

                    if (isNeedCache) {
                        //如果有缓存，则缓存
                        TransUtil.storageJsonToCache(key, translateResponse, mKvCacheModel)
                    }
                    return translateResponse
                } else {
                    if (is429Code) {
                        translateResponse.errorMessage = "Too many attempts, try again later."
                        set429Code(false)
                        return translateResponse
                    } else {
                        translateResponse.errorMessage = map!!["message"] as? String
                        return translateResponse

                    }
                }

            }
            translateResponse.errorMessage = "error result is null"
            return translateResponse
        } catch (e: Exception) {

            Logger.e("LuaBridge-", e)
            // An exception yields the same message as a null result, so callers see both cases
            // alike.
            translateResponse.errorMessage = "error result is null"
            return translateResponse
        }
    }

    /**
     * Synchronized so concurrent initializations don't interleave; caching is on exactly when
     * kvCacheModel is non-null, and a later call with null turns storing off again.
     */
    @Synchronized
    fun init(
        application: Application,
        kvCacheModel: KVCacheModel?,
        globalErrorListener: LuaGlobalErrorListener?
    ) {
        isNeedCache = kvCacheModel != null
        mKvCacheModel = kvCacheModel
        mGlobalErrorListener = globalErrorListener
        initCacheFile(application, "lua")
    }

    /**
     * Every branch resumes the continuation once with transResponse, guarded by isActive.
     * LuaFetcher.get returns its response directly inside the block, so resumption happens before
     * the block returns. The audio is written to cachePath/fileName, not to pathname.
     */
    private suspend fun downloadFileFromTTS(
        url: String,
        header: Map<*, *>,
        transResponse: TranslateResponse,
        fileName: String,
        pathname: String
    ): TranslateResponse = suspendCancellableCoroutine { cont ->
        val cacheDir = cachePath
        if (!cacheDir.isNullOrEmpty()) {
            val audioCacheFile = File(cacheDir, fileName)
            val map: MutableMap<String, String> =
                HashMap()
            // Each header key and value is cast to String; a non-String entry throws, and
            // executeTTS's try turns that into errorMessage.
            header.forEach { (key, value) ->
                map[key as String] = value as String
            }
            val rsp = LuaFetcher.get(url, map, false, TIMEOUT)
            if (rsp != null && rsp.isSuccessful) {
                val bytes = rsp.body?.bytes()
                if (bytes != null) {
                    try {
                        audioCacheFile.outputStream().use {
                            it.write(bytes)
                        }

                        transResponse.url = audioCacheFile.absolutePath
                        transResponse.fileMD5 = MD5.md5File(audioCacheFile)
                        transResponse.file = audioCacheFile
                        transResponse.isCached = false
                        // Records the downloaded file so obtainCacheAbsolutePath returns it.
                        setCacheAbsolutePath(transResponse.url)
                        Logger.i(
                            "LuaBridge-",
                            "path:${audioCacheFile.absolutePath},isActive:${cont.isActive}"
                        )
                        if (cont.isActive) cont.resume(transResponse)
                    } catch (e: Exception) {
                        Logger.e("LuaBridge-", e)
                        transResponse.errorMessage = e.message
                        if (cont.isActive) cont.resume(transResponse)

                    }

                } else {
                    transResponse.errorMessage = "failure data is null"
                    if (cont.isActive) {
                        Logger.d("LuaBridge-", "isActive:${cont.isActive}")
                        cont.resume(transResponse)
                    }

                }
            } else {
                // An unsuccessful response is closed before being dropped; a null response reports
                // code -1.
                rsp?.close()
                transResponse.errorMessage = "failure download, code ${rsp?.code ?: -1}"
                if (cont.isActive) {
                    Logger.d("LuaBridge-", "isActive:${cont.isActive}")
                    cont.resume(transResponse)
                }
            }
        } else {
            transResponse.errorMessage = "error cache path is null"
            if (cont.isActive) cont.resume(transResponse)
        }
    }


    /**
     * Calls do_text_to_speech and expects, on success, a "result" table whose "type" selects the
     * path. "http" supplies a url and header table to download; "binary" supplies base64 "audio",
     * kept in audioData when splitting and written to pathName otherwise. A non-table result, an
     * unknown type or an http result without a header table returns with only engine and luaResult
     * set and no error.
     */
    private suspend fun executeTTS(
        context: LuaContext,
        text: String,
        target: String?,
        translateResponse: TranslateResponse,
        fileName: String,
        participle: Boolean,
        pathName: String,
        map: Map<String, String>?
    ): TranslateResponse {
        Logger.d("LuaBridge-", "executeTTS() text$text target:$target fileName:$fileName")
        val result: LuaValue? =
            executeMethod(context, "do_text_to_speech", text, target, map)

        translateResponse.luaResult = GsonParser.getInstance().toJsonString(result?.toMap())
        if (isSuccess(result, translateResponse)) {
            val map: MutableMap<Any?, Any?>? = result?.toMap()
            if (map == null || map.isEmpty()) {
                translateResponse.errorMessage = "error result is null"
                return translateResponse
            }
            translateResponse.engine = map["engine"] as String?
            val resultTable: Any? = map["result"]
            if (resultTable !is Map<*, *>) return translateResponse
            Logger.d("LuaBridge-", "doTextToSpeech() any:$resultTable")
            val audioType = resultTable["type"] as String?
            if (audioType != null && audioType == "http") {
                //文件流
                translateResponse.audioType = audioType
                val method = resultTable["method"] as String?
                val header = resultTable["header"]
                val url = resultTable["url"] as String
                if (header != null && header is Map<*, *>) {
                    Logger.d("LuaBridge-", "doTextToSpeech() header:$header")
                    Logger.d(
                        "LuaBridge-",
                        "doTextToSpeech() method:$method url:$url"
                    )
                    return try {
                        downloadFileFromTTS(url, header, translateResponse, fileName, pathName)
                    } catch (e: Exception) {
                        translateResponse.errorMessage = e.message
                        return translateResponse
                    }
                }
            } else if (audioType != null && audioType == "binary") {
                return try {
                    translateResponse.audioType = audioType
                    val audioString = resultTable["audio"] as String
                    // Base64 解码 得到真正的 音频数据
                    val audioData: ByteArray = Base64.decode(audioString, Base64.DEFAULT)
                    if (participle) {
                        Logger.d(
                            "LuaBridge-",
                            "分片"
                        )
                        translateResponse.audioData = audioData
                        translateResponse

                    } else {
                        writeFileForOne(audioData, translateResponse, pathName)
                        translateResponse
                    }

                } catch (e: Exception) {
                    Logger.i(
                        "LuaBridge-",
                        "error:${e.message}"
                    )
                    translateResponse.errorMessage = "error file not found"
                    translateResponse
                }
            }
            return translateResponse

        } else {
            if (is429Code) {
                translateResponse.errorMessage = "Too many attempts, try again later."
                set429Code(false)
                return translateResponse
            } else {
                // Non-429 failures carry the string form of the whole Lua value as the message.
                translateResponse.errorMessage = result?.toString()

            }

        }
        return translateResponse
    }

    private fun setCacheAbsolutePath(s: String?) {
        Logger.d("LuaBridge-", "setCacheAbsolutePath")
        cacheFile = s
    }

    fun obtainCacheAbsolutePath() = cacheFile

    /**
     * 执行方法
     */
    fun executeMethod(context: LuaContext, method: String, vararg args: Any?): LuaValue? {

        // An empty method name returns null without touching the Lua context.
        if(method.isEmpty()) return null
        return try {
            // Any Throwable from the call is logged, passed to the global listener and turned into
            // a null result, so callers never see it thrown.
            LuaSafeExecutor.executeMethodInternal(context, method, args, 0)
        } catch (e: Throwable) {
            Logger.e("LuaBridge-", "executeMethod error: method=$method", e)
            mGlobalErrorListener?.onError(e)
            null
        }
    }


    /**
     * 执行脚本
     */
    fun executeScript(context: LuaContext, script: String?): LuaValue? {
        Logger.i("LuaBridge-", "executeScript()")
        // TextUtils.isEmpty treats both null and "" as empty, so neither is evaluated.
        if (TextUtils.isEmpty(script)) {
            return null
        }
        return context.evalScript(script)
    }

    /**
     * 调用 get_version 方法，获取版本号
     */

    fun getLuaVersion(context: LuaContext): String {
        // The version is the string form of whatever the script returns, or "" when the call
        // failed.
        val result: LuaValue? = executeMethod(context, "get_version")
        Logger.d("LuaBridge-", "getLuaVersion() version:" + result?.toString())
        return result?.toString() ?: ""
    }

    /**
     * lua 分隔符
     */
    fun obtainDelimiter(context: LuaContext): String {
        val result: LuaValue? = executeMethod(context, "get_delimiter")
        Logger.d("LuaBridge-", "obtainDelimiter() result = $result")
        // When executeMethod returns null, Kotlin's nullable toString yields the text "null"
        // rather than an empty string.
        return result.toString()
    }

    /**
     * tts google 映射表
     */
    fun obtainBCP47Data(context: LuaContext): Map<String, String>? {
        val bcp47: LuaValue? =
            executeMethod(context, "google_iso6391_to_azure_bcp47_mapping")
        Logger.d("LuaBridge-", "obtainBCP47Data() bcp47:$bcp47")
        val mapping: MutableMap<Any?, Any?>? = bcp47?.toMap()
        Logger.d("LuaBridge-", "obtainBCP47Data() toHashMap:$mapping")
        // Only the Map type is checked; because of erasure, non-String entries surface later as
        // ClassCastException where values are used.
        @Suppress("UNCHECKED_CAST")
        return mapping as? Map<String, String>
    }

    /**
     * 获取 azure key 和 region
     */
    fun obtainAzureEndPoint(context: LuaContext): TransAzureConfig? {
        // A single null argument is passed to get_sdk_config.
        val config: LuaValue? = executeMethod(context, "get_sdk_config", null)
        Logger.i("LuaBridge-", "LuaCallMethod obtainAzureEndPoint config:$config")

        try {
            // A config is returned only when the table's code is a Double equal to 0 and "config"
            // is a java.util.HashMap; any other map class gives null. A missing region or key
            // fails its cast, and the exception is caught here so the method returns null.
            if (config != null && config.valueType() == LuaValueType.Map) {

                val map = config.toMap()!!
                val codeAny: Any = map["code"] ?: return null


                if (codeAny is Double && codeAny.toInt() == 0) {
                    Logger.d(
                        "LuaBridge-",
                        "LuaCallMethod code:$codeAny"
                    )
                    val configs = map["config"] ?: return null
                    if (configs is java.util.HashMap<*, *>) {
                        Logger.d(
                            "LuaBridge-",
                            "LuaCallMethod configs:$configs"
                        )

                        val transAzureConfig = TransAzureConfig()
                        transAzureConfig.region = configs["region"] as String

                        transAzureConfig.key = configs["key"] as String
                        Logger.d(
                            "LuaBridge-",
                            "LuaCallMethod transAzureConfig:$transAzureConfig"
                        )
                        return transAzureConfig
                    }

                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e("LuaBridge-", e)
        } catch (e: java.lang.Error) {
            Logger.e("LuaBridge-", e)
        }
        return null
    }

    /**
     * Exposes the audio directory; setCachePath can replace it, and later TTS calls then use the
     * new directory.
     */
    fun getCachePath() = cachePath

    fun setCachePath(cachePath: String?) {
        this.cachePath = cachePath
    }

    /**
     * Callers set this to true to make the next failing STT, TTS, translate or transliterate call
     * report rate limiting; that call clears it.
     */
    fun set429Code(code: Boolean) {
        this.is429Code = code
    }

    private fun is429Code(): Boolean {
        return is429Code
    }
}
