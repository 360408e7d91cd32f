/*
 * Tests DbActionLambda, which answers a voice-test result through a MethodChannel.Result and then
 * clears the plugin's assessment. The fake result records each reply, with errors written as
 * "error" and their code, so a whole exchange compares as one list.
 */
package dao

import com.draretra.flutter.ht_translation.HtTranslationPlugin
import com.draretra.lib.lua.azure.assessment.MicroPronAssessment
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DbActionLambdaTest {
    private val replies = ArrayList<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { replies.add(result) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add("error $errorCode") }
        override fun notImplemented() { replies.add("notImplemented") }
    }
    /**
     * The plugin starts with an assessment set, so its clearing can be checked afterwards.
     */
    private val plugin = HtTranslationPlugin().apply { assessment = MicroPronAssessment(null, null, "en-US") }

    @Test
    fun voiceTestResultIsRepliedAsAMapAndClearsTheAssessment() {
        DbActionLambda(9, result, plugin).invoke("{\"accuracy\":87.5,\"words\":[\"I\",\"like\"]}")
        // The JSON object becomes a map, with 87.5 as a Double and the array as a list.
        assertEquals(listOf(mapOf("accuracy" to 87.5, "words" to listOf("I", "like"))), replies)
        assertNull(plugin.assessment)
    }

    @Test
    fun aResultThatIsNoJsonObjectIsAnErrorAndClearsTheAssessment() {
        // A JSON array is not an object, so the reply is an error with code ERROR and a line is
        // logged under the plugin's tag.
        DbActionLambda(9, result, plugin).invoke("[1, 2]")
        assertEquals(listOf<Any?>("error ERROR"), replies)
        assertNull(plugin.assessment)
        assertTrue(ShadowLog.getLogsForTag("HtTranslationPlugin").last().msg.startsWith("doVoiceTestRecognizerAsync error:"))
    }
}
