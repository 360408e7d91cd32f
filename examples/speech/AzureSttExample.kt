package speech

import com.draretra.lib.lua.core.sttByMsResponse
import kotlinx.coroutines.runBlocking

/**
 * Speech to text through Azure (host line `run speech.AzureSttExample <AAC file> <language>`), with
 * the token luaSetup's backend hands out: sttByMsResponse → SpeechRequest → MicroSoftSpeechTask.
 * Prints the code and the recognised text or the error.
 */
object AzureSttExample {
    @JvmStatic
    fun main(args: Array<String>) {
        val language = args.getOrElse(1) { "en" }
        val response = runBlocking { sttByMsResponse(args[0], language) }
        println("stt $language code ${response.code} text ${response.result} error ${response.errorMessage}")
    }
}
