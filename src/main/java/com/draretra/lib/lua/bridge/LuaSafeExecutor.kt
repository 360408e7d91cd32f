package com.draretra.lib.lua.bridge

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import cn.vimfung.luascriptcore.LuaContext
import cn.vimfung.luascriptcore.LuaValue
import com.draretra.lib.lua.utils.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Lua 线程安全执行管理器（统一 Lua 线程）
 *
 * 职责：
 * 1. 所有 callMethod 执行必须在 luaHandler 线程且等待返回（默认超时 15 秒）
 *
 * - Android 端使用 `luaHandler`（绑定 `luaThread`）
 * - 通过 `executeMethodSync()` / `executeMethodAsync()` 对外暴露
 * - 通过 `isOnLuaThread()` 判断当前是否在 Lua 线程
 */
object LuaSafeExecutor {

    private const val TAG = "LuaSafeExecutor"
    // 异常重试次数
    private const val MAX_RETRY_COUNT = 2
    // Lua 操作默认超时时间（毫秒）
    private const val DEFAULT_TIMEOUT = 15000L

    /**
     * 创建单线程 Looper 的命名 Lua 线程
     */
    private val luaThread by lazy {
        // Lazy: the thread starts on first access from any member, whether or not initialize() was
        // called.
        HandlerThread("LuaExecutorThread").apply { start() }
    }

    /**
     * Lua 线程 Handler，用于所有 callMethod 执行
     */
    private val luaHandler by lazy {
        Handler(luaThread.looper)
    }

    private val isInitialized = AtomicBoolean(false)

    // ============================================================================================
    // 公开 API
    // ============================================================================================

    /**
     * 在 Lua 线程同步执行方法（等待返回，默认超时 15 秒）
     *
     * 注意：会阻塞当前线程直到 Lua 执行完成
     *
     * @param context LuaContext 实例
     * @param method Lua 方法名
     * @param args 方法参数列表（自动转换为 LuaValue）
     * @param timeout 超时时间（毫秒）
     * @return Lua 方法返回值（超时或执行出错时返回 null）
     */
    @JvmStatic
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun executeMethodSync(
        context: LuaContext,
        method: String,
        args: Array<Any?>? = null,
        timeout: Long = DEFAULT_TIMEOUT
    ): LuaValue? {
        if (method.isEmpty()) {
            Logger.w(TAG, "executeMethodSync: method is empty")
            return null
        }

        // 判断是否在 Lua 线程
        val currentTid = Thread.currentThread().id.toInt()
        // Run inline when already on the Lua thread. Posting and then waiting here would block the
        // only thread that can run the task, so every such call would wait out the full timeout
        // and return null.
        if (currentTid == luaThread.id.toInt()) {
            // 已在 Lua 线程 → 直接同步执行，不经过 post
            return executeMethodInternal(context, method, args, 0)
        }

        val latch = CountDownLatch(1)
        var result: LuaValue? = null
        var exception: Throwable? = null

        luaHandler.post({
            try {
                result = executeMethodInternal(context, method, args, 0)
            } catch (t: Throwable) {
                exception = t
                Logger.e(TAG, "executeMethodSync error", t)
            } finally {
                latch.countDown()
            }
        })

        // The latch's countDown happens-before a successful await, so result and exception written
        // on the Lua thread are visible here. On timeout the posted task is not removed. It still
        // runs later and its result is dropped.
        if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
            // 超时警告
            Logger.e(TAG, "executeMethodSync timeout: $method, timeout=${timeout}ms")
            return null
        }

        // executeMethodInternal rethrows once retries are used up. The error is only logged, and
        // the caller sees null, the same as on timeout.
        exception?.let {
            Logger.e(TAG, "executeMethodSync failed: $method", it)
        }

        return result
    }

    /**
     * 异步执行 Lua 方法（协程版本）
     *
     * 在 Lua 线程执行，不阻塞调用线程
     *
     * @param context LuaContext 实例
     * @param method Lua 方法名
     * @param args 方法参数列表
     * @param timeout 超时时间（毫秒）
     * @return Lua 方法返回值（执行失败或超时时返回 null）
     */
    @JvmStatic
    @JvmOverloads
    suspend fun executeMethodAsync(
        context: LuaContext,
        method: String,
        args: Array<Any?>? = null,
        timeout: Long = DEFAULT_TIMEOUT
    ): LuaValue? {
        if (method.isEmpty()) {
            Logger.w(TAG, "executeMethodAsync: method is empty")
            return null
        }

        // Timeout cancels only the waiting coroutine. The posted Lua call still runs to
        // completion. A resume after cancellation is ignored by the continuation, and the caller
        // gets null.
        return withTimeoutOrNull(timeout) {
            suspendCancellableCoroutine { cont ->
                luaHandler.post({
                    try {
                        val result = executeMethodInternal(context, method, args, 0)
                        cont.resume(result)
                    } catch (t: Throwable) {
                        Logger.e(TAG, "executeMethodAsync error: $method", t)
                        cont.resume(null)
                    }
                })

                cont.invokeOnCancellation {
                    // 协程被取消，记录日志（Lua 方法无法中断，会继续执行完）
                    Logger.w(TAG, "executeMethodAsync cancelled: $method")
                }
            }
        }
    }

    /**
     * 获取 Lua 线程 Looper
     *
     * @return Lua 线程 Looper
     */
    @JvmStatic
    val luaLooper: Looper
        get() = luaThread.looper

    /**
     * 判断当前线程是否为 Lua 线程
     *
     * @return true: 当前线程是 Lua 线程，false: 其他线程
     */
    @JvmStatic
    fun isOnLuaThread(): Boolean {
        return Thread.currentThread().id.toInt() == luaThread.id.toInt()
    }

    // ============================================================================================
    // 内部实现
    // ============================================================================================

    /**
     * 在 Lua 线程执行 Lua 方法（带重试机制）
     *
     * @param context LuaContext 实例
     * @param method Lua 方法名
     * @param args 方法参数
     * @param retryCount 当前重试次数
     * @return Lua 方法返回值
     */
    @Throws(InterruptedException::class)
    fun executeMethodInternal(
        context: LuaContext,
        method: String,
        args: Array<out Any?>?,
        retryCount: Int
    ): LuaValue? {
        return try {
            // 转换参数：复杂类型（Map、List、ByteArray）转换为安全类型
            val safeArgs = if (args != null && args.isNotEmpty()) {
                // An empty array is sent as null, so it behaves the same as passing no args.
                convertToSafeLuaValues(flattenArguments(args))
            } else {
                null
            }

            Logger.d(TAG, "executeMethodInternal: method=$method, args=${safeArgs?.size ?: 0}, retry=$retryCount")

            val result = context.callMethod(method, safeArgs)

            // 释放 LuaValue 包装器（如果有必要）
            safeArgs?.forEach { value ->
                value?.let { releaseValueSafely(it) }
            }

            result
        } catch (t: Throwable) {
            Logger.e(TAG, "executeMethodInternal error: $method, retry=$retryCount", t)

            // MAX_RETRY_COUNT = 2 allows up to three attempts, with 100 ms sleeps between them,
            // adding at most 200 ms. The sleep blocks the Lua thread, so other queued calls wait
            // too.
            if (retryCount < MAX_RETRY_COUNT && !isNativeCrash(t)) {
                Logger.w(TAG, "Retrying method: $method, attempt=${retryCount + 1}")
                // 延迟后重试
                Thread.sleep(100L)
                executeMethodInternal(context, method, args, retryCount + 1)
            } else {
                // 达到最大重试次数或 native 崩溃，向上抛出异常
                throw t
            }
        }
    }

    /**
     * 将复杂参数对象强制打平为 Lua 安全的基础类型
     *
     * 规则：
     * 1. Map<String, *> → 递归打平为 Map<String, 基础类型>
     * 2. List<*> → 递归打平为 List<基础类型>
     * 3. ByteArray → 直接传递
     * 4. 其他类型 → toString() 后传递
     */
    @Suppress("UNCHECKED_CAST")
    private fun flattenArguments(args: Array<out Any?>): Array<Any?> {
        return args.map { arg ->
            when {
                arg == null || arg is String || arg is Int || arg is Long ||
                arg is Float || arg is Double || arg is Boolean -> arg

                arg is ByteArray -> arg

                arg is Map<*, *> -> flattenMap(arg)

                arg is List<*> -> flattenList(arg)

                arg is LuaValue -> arg

                else -> {
                    // 其他复杂对象转换为字符串
                    Logger.w(TAG, "Complex object converted to string: ${arg.javaClass.simpleName}")
                    arg.toString()
                }
            }
        }.toTypedArray()
    }

    /**
     * 递归打平 Map
     */
    @Suppress("UNCHECKED_CAST")
    private fun flattenMap(map: Map<*, *>): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        for (entry in map.entries) {
            // 跳过 null 键
            val key = entry.key?.toString() ?: continue
            // Nested values accept any Number. A nested LuaValue has no branch here, so it becomes
            // its string form.
            val value = when (val v = entry.value) {
                null -> null
                is String, is Number, is Boolean -> v
                is ByteArray -> v
                is Map<*, *> -> flattenMap(v)
                is List<*> -> flattenList(v)
                else -> v.toString()
            }
            result[key] = value
        }
        return result
    }

    /**
     * 递归打平 List
     */
    @Suppress("UNCHECKED_CAST")
    private fun flattenList(list: List<*>): List<Any?> {
        return list.map { item ->
            when (item) {
                null -> null
                is String, is Number, is Boolean, is ByteArray -> item
                is Map<*, *> -> flattenMap(item)
                is List<*> -> flattenList(item)
                else -> item.toString()
            }
        }
    }

    /**
     * 将参数数组中的复杂类型转换为 LuaScriptCore 支持的类型
     *
     * LuaScriptCore 支持的类型：
     * - String, Int, Long, Float, Double, Boolean, ByteArray, Map, List, LuaValue
     */
    private fun convertToSafeLuaValues(args: Array<Any?>): Array<LuaValue?> {
        return args.mapIndexed { index, arg ->
            try {
                when (arg) {
                    null -> LuaValue()
                    is String -> LuaValue(arg)
                    is Int -> LuaValue(arg)
                    is Long -> LuaValue(arg.toDouble())
                    is Float -> LuaValue(arg.toDouble())
                    is Double -> LuaValue(arg)
                    is Boolean -> LuaValue(arg)
                    is ByteArray -> LuaValue(arg)

                    // Map 和 List 直接传递给 LuaScriptCore
                    is Map<*, *> -> LuaValue(arg as Map<String, *>)
                    is List<*> -> LuaValue(arg)

                    // LuaValue 直接传递
                    is LuaValue -> arg

                    // 其他复杂类型：尝试转换为字符串
                    else -> LuaValue(arg.toString())
                }
            } catch (t: Throwable) {
                // 转换失败，返回空值（防止崩溃）
                Logger.e(TAG, "Error converting arg[$index] to LuaValue", t)
                // A failed argument becomes nil rather than being dropped, so later arguments keep
                // their positions.
                LuaValue()
            }
        }.toTypedArray()
    }

    /**
     * 释放 LuaValue（当前为空实现，预留位置）
     */
    @Suppress("UNUSED_PARAMETER")
    private fun releaseValueSafely(value: LuaValue) {
    }

    /**
     * 判断是否是 native 层崩溃引起的异常
     */
    private fun isNativeCrash(t: Throwable): Boolean {
        // Matches on message text only. A throwable with no message counts as not native and is
        // retried.
        val message = t.message ?: ""
        return message.contains("JNI") ||
            message.contains("native") ||
            message.contains("SIGSEGV") ||
            message.contains("SIGABRT")
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // Only acts after initialize(). The lazy thread and handler stay the same instances after
        // quitSafely and are not restarted.
        if (isInitialized.compareAndSet(true, false)) {
            luaHandler.removeCallbacksAndMessages(null)
            luaThread.quitSafely()
            Logger.i(TAG, "LuaSafeExecutor destroyed")
        }
    }

    /**
     * 初始化
     */
    fun initialize() {
        // The flag only gates this log and destroy(). Thread creation is handled by the lazy
        // properties.
        if (isInitialized.compareAndSet(false, true)) {
            Logger.i(TAG, "LuaSafeExecutor initialized on thread: ${luaThread.name}")
        }
    }
}
