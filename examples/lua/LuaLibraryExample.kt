package lua

import com.draretra.lib.lua.LuaBridge
import com.draretra.lib.lua.bridge.module.LuaDataReportListener
import com.draretra.lib.lua.core.TranslationApi
import com.draretra.lib.lua.core.obtainLanguage
import com.draretra.lib.lua.core.translateTo
import com.draretra.lib.lua.test.LuaCrashFixTester
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLog

/**
 * The library example (host line `run lua.LuaLibraryExample <folder>`), on the bridge luaSetup
 * booted: calls every htmodule_* module from a script and prints the answers, then runs
 * detects languages (TranslationApi.obtainLanguage, String.obtainLanguage, translateTo), then runs
 * LuaCrashFixTester's suite and prints its counts.
 */
object LuaLibraryExample {
    @JvmStatic
    fun main(args: Array<String>) {
        val folder = File(args.getOrElse(0) { "examples/lua" })
        val bridge = LuaBridge.obtainInstance() ?: error("no Lua bridge: run luaSetup first")
        bridge.registerDataReportModule(LuaDataReportListener { action, params -> println("data report $action $params") })
        bridge.executeScript(File(folder, "modules.lua").readText())
        runBlocking {
            for (text in listOf("Bonjour tout le monde", "Привет, как дела?", "The weather is nice today")) {
                println("detect \"$text\" -> ${TranslationApi.obtainLanguage(text, "example")} (String.obtainLanguage: ${text.obtainLanguage("example")})")
            }
            println("translateTo \"Good morning\" es -> ${"Good morning".translateTo("es")}")
        }
        bridge.executeScript(File(folder, "crash_fix_functions.lua").readText())
        runBlocking { LuaCrashFixTester.runAllTests(bridge) }
        ShadowLog.getLogsForTag("LuaCrashFixTester").filter { it.msg.contains("- ") }
            .forEach { println("crash-fix " + it.msg.lines().joinToString(" ").replace(Regex("\\s+"), " ")) }
    }
}
