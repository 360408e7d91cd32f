/*
 * Exercises a LuaBridge by calling executeMethod with fixed method names under several kinds of
 * load, then logs counts, timings and heap growth. runAllTests runs five checks in a fixed order
 * with a one-second pause between them. stressTest and testTimeout are run separately by callers.
 * Each call is wrapped so that a thrown exception is logged, and where successes are counted, a
 * null result counts as a failure just like an exception. All results are reported through Logcat
 * under TAG.
 */
package com.draretra.lib.lua.test

import android.util.Log
import com.draretra.lib.lua.LuaBridge
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Lua崩溃修复测试套件
 * 
 * 用于验证Lua崩溃问题的修复效果
 */
object LuaCrashFixTester {
    
    /**
     * Log tag used for every message, so a test run can be filtered in Logcat by this one value.
     */
    private const val TAG = "LuaCrashFixTester"
    
    /**
     * 运行完整的测试套件
     */
    suspend fun runAllTests(luaBridge: LuaBridge) {
        Log.i(TAG, "========================================")
        Log.i(TAG, "开始运行Lua崩溃修复完整测试套件")
        Log.i(TAG, "========================================")
        
        // Any exception that escapes a step goes to the catch below and skips the steps after it.
        // Each test already catches its own calls, so this mainly guards against failures outside
        // those blocks.
        try {
            // 1. 基础并发测试
            testMultiThreadConcurrency(luaBridge)
            delay(1000)
            
            // 2. 复杂参数测试
            testComplexParameters(luaBridge)
            delay(1000)
            
            // 3. 快速调用测试
            testRapidCalls(luaBridge)
            delay(1000)
            
            // 4. 异常处理测试
            testExceptionHandling(luaBridge)
            delay(1000)
            
            // 5. 内存泄漏测试
            testMemoryLeak(luaBridge)
            
            Log.i(TAG, "========================================")
            Log.i(TAG, "所有测试完成！")
            Log.i(TAG, "========================================")
            
        } catch (e: Exception) {
            Log.e(TAG, "测试套件执行失败", e)
        }
    }
    
    /**
     * 测试1：多线程并发调用
     * 模拟场景：多个线程同时调用Lua方法
     */
    suspend fun testMultiThreadConcurrency(luaBridge: LuaBridge): Int = coroutineScope {
        Log.i(TAG, "=== 开始多线程并发测试 ===")
        
        val successCount = AtomicInteger(0)
        val failCount = AtomicInteger(0)
        
        // Each of the 100 calls runs in its own child coroutine on Dispatchers.IO, so the calls
        // can overlap on several threads. The counters are atomic because those threads increment
        // them at the same time.
        val jobs = ArrayList<Job>()
        val startTime = System.currentTimeMillis()
        
        // 模拟100个并发调用
        repeat(100) { i ->
            val job = launch(Dispatchers.IO) {
                try {
                    val result = luaBridge.executeMethod("testMethod", "arg$i", i)
                    // A null result counts as a failure, the same as a thrown exception.
                    if (result != null) {
                        successCount.incrementAndGet()
                    } else {
                        failCount.incrementAndGet()
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Test $i failed", e)
                    failCount.incrementAndGet()
                }
            }
            jobs.add(job)
        }
        
        // 等待所有任务完成
        jobs.joinAll()
        
        val endTime = System.currentTimeMillis()
        // The duration runs from just before the first launch until joinAll returns, so it is wall
        // time for the whole batch. The average below uses integer division, so 250 ms gives 2 ms
        // per call.
        val duration = endTime - startTime
        
        Log.i(TAG, """
            并发测试完成:
            - 总数: 100
            - 成功: ${successCount.get()}
            - 失败: ${failCount.get()}
            - 耗时: ${duration}ms
            - 平均: ${duration / 100}ms/次
        """.trimIndent())
    }
    
    /**
     * 测试3：快速连续调用
     * 模拟场景：短时间内大量调用Lua方法
     */
    fun testRapidCalls(luaBridge: LuaBridge) {
        Log.i(TAG, "=== 开始快速连续调用测试 ===")
        
        val startTime = System.currentTimeMillis()
        // Calls run one after another on the caller's thread. count tallies only the iterations
        // that returned non-null without throwing.
        val successCount = (0 until 100).count { i ->
            try {
                val result = luaBridge.executeMethod("quickTest", "call_$i")
                result != null
            } catch (e: Exception) {
                Log.e(TAG, "Quick call $i failed", e)
                false
            }
        }
        val endTime = System.currentTimeMillis()
        val duration = endTime - startTime
        
        Log.i(TAG, """
            快速调用测试完成:
            - 总数: 100
            - 成功: $successCount
            - 总耗时: ${duration}ms
            - 平均: ${duration / 100}ms/次
        """.trimIndent())
    }
    
    /**
     * 复杂参数稳定性测试
     * 验证深度递归参数传递
     */
    fun testComplexParameters(luaBridge: LuaBridge) {
        Log.i(TAG, "=== 开始复杂参数测试 ===")
        
        // 创建复杂的三层嵌套结构
        val testArgs = mapOf(
            "level1" to mapOf(
                "level2" to mapOf(
                    "level3" to "deep value",
                    "number" to 123
                ),
                "list" to listOf(1, 2, 3, 4, 5)
            ),
            "simpleValue" to "test",
            "boolValue" to true
        )
        
        try {
            // The whole nested map is passed as one argument, so the bridge has to handle three
            // levels of maps plus a list. The result is only logged and is not checked.
            val result = luaBridge.executeMethod("testComplexArgs", testArgs)
            Log.i(TAG, "复杂参数测试结果: $result")
        } catch (e: Exception) {
            Log.e(TAG, "复杂参数测试失败", e)
        }
    }
    
    /**
     * 异常处理测试
     * 验证异常情况下的系统稳定性
     */
    fun testExceptionHandling(luaBridge: LuaBridge) {
        Log.i(TAG, "=== 开始异常处理测试 ===")
        
        // 测试不存在的方法调用
        try {
            // The log text expects null for an unknown method. If the call throws instead, the
            // catch logs it as a failure.
            val result = luaBridge.executeMethod("nonExistentMethod", "arg1")
            Log.i(TAG, "异常处理测试结果: $result (应该为null)")
        } catch (e: Exception) {
            Log.e(TAG, "异常处理测试失败", e)
        }
    }
    
    /**
     * 内存泄漏测试
     * 监控内存使用情况
     */
    fun testMemoryLeak(luaBridge: LuaBridge) {
        Log.i(TAG, "=== 开始内存泄漏测试 ===")
        
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free at this moment, so the baseline and every later sample
        // include garbage that has not been collected yet.
        val initialMemory = runtime.totalMemory() - runtime.freeMemory()
        
        repeat(1000) { i ->
            try {
                // 重复调用相同方法
                luaBridge.executeMethod("memTest", "data_$i")
            } catch (e: Exception) {
                Log.e(TAG, "Memory test iteration $i failed", e)
            }
            
            // Samples are taken at i = 0, 100, …, 900, ten in all. System.gc is only a request,
            // and the 100 ms sleep blocks the calling thread to give collection time before
            // measuring.
            if (i % 100 == 0) {
                System.gc()
                Thread.sleep(100)
                val currentMemory = runtime.totalMemory() - runtime.freeMemory()
                val diff = currentMemory - initialMemory
                // Integer division truncates to whole megabytes, so 1.9 MB of growth is logged as
                // 1, and a heap that shrank gives zero or a negative value.
                Log.i(TAG, "迭代 $i, 内存增长: ${diff / 1024 / 1024}MB")
            }
        }
        
        System.gc()
        Thread.sleep(500)
        val finalMemory = runtime.totalMemory() - runtime.freeMemory()
        val totalDiff = finalMemory - initialMemory
        
        // The verdict uses the truncated megabyte figure. Growth just under 10 MB counts as
        // normal, and anything from 10 MB up is reported as a possible leak.
        Log.i(TAG, """
            内存泄漏测试完成:
            - 调用次数: 1000
            - 总内存增长: ${totalDiff / 1024 / 1024}MB
            - 结论: ${if (totalDiff / 1024 / 1024 < 10) "正常" else "可能存在泄漏"}
        """.trimIndent())
    }
    
    /**
     * 压力测试 - 持续运行一段时间
     */
    suspend fun stressTest(luaBridge: LuaBridge, durationMinutes: Int = 60) {
        Log.i(TAG, "=== 开始压力测试，运行${durationMinutes}分钟 ===")
        
        // The duration is converted to milliseconds with Int arithmetic, so the default 60 minutes
        // adds 3,600,000 ms to the current time.
        val endTime = System.currentTimeMillis() + durationMinutes * 60 * 1000
        var iterations = 0
        val errors = AtomicInteger(0)
        
        while (System.currentTimeMillis() < endTime) {
            try {
                // 并发调用10个Lua方法
                coroutineScope {
                    // coroutineScope suspends until all ten child calls finish. Calls therefore
                    // overlap only within one round, and iterations stays unchanged while the
                    // children read it for their arguments.
                    repeat(10) { i ->
                        launch(Dispatchers.IO) {
                            try {
                                luaBridge.executeMethod("stressTest", "iteration_${iterations}_$i")
                            } catch (e: Exception) {
                                errors.incrementAndGet()
                                Log.e(TAG, "Stress test error", e)
                            }
                        }
                    }
                }
                
                // One iteration is one round of ten calls.
                iterations++
                
                // 每100次迭代记录一次
                if (iterations % 100 == 0) {
                    // Subtracting the duration from endTime gives back the start time, and the
                    // elapsed milliseconds are truncated to whole minutes.
                    val elapsed = (System.currentTimeMillis() - (endTime - durationMinutes * 60 * 1000)) / 1000 / 60
                    Log.i(TAG, "压力测试进度: ${elapsed}分钟, 迭代: $iterations, 错误: $errors")
                }
                
                // The 100 ms pause between rounds caps the rate at ten rounds, or 100 calls, per
                // second.
                delay(100)
                
            } catch (e: Exception) {
                Log.e(TAG, "压力测试迭代失败", e)
                errors.incrementAndGet()
            }
        }
        
        // The success rate treats each error as one failed call. Errors counted by the outer catch
        // also lower it, even though they are not single calls.
        Log.i(TAG, """
            压力测试完成:
            - 运行时长: ${durationMinutes}分钟
            - 总迭代次数: $iterations
            - 总调用次数: ${iterations * 10}
            - 错误次数: $errors
            - 成功率: ${(iterations * 10 - errors.get()) * 100.0 / (iterations * 10)}%
        """.trimIndent())
    }
    
    /**
     * 测试超时机制
     */
    suspend fun testTimeout(luaBridge: LuaBridge) {
        Log.i(TAG, "=== 开始超时保护测试 ===")
        
        val startTime = System.currentTimeMillis()
        
        try {
            // withTimeout gives the block 20 s. A TimeoutCancellationException goes to the first
            // catch, which must come before the Exception catch because it is a subclass of
            // Exception.
            withTimeout(20000) {
                val result = luaBridge.executeMethod("longRunningMethod")
                val elapsed = System.currentTimeMillis() - startTime
                Log.i(TAG, "超时测试完成，耗时: ${elapsed}ms, 结果: $result")
            }
        } catch (e: TimeoutCancellationException) {
            val elapsed = System.currentTimeMillis() - startTime
            Log.i(TAG, "超时测试按预期超时，耗时: ${elapsed}ms")
        } catch (e: Exception) {
            Log.e(TAG, "超时测试失败", e)
        }
    }
}
