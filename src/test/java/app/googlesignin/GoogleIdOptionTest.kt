/*
 * Checks the request bundles that GoogleIdOption and GoogleIdOptionSimple build, compared as text
 * with keys in alphabetical order, and checks that both refuse an empty server client id.
 */
package app.googlesignin

import merged.RunnablesExample
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleIdOptionTest {
    @Test
    fun optionsCarryTheirRequestInBothBundles() {
        // The two flags land as FILTER_BY_AUTHORIZED_ACCOUNTS=true and AUTO_SELECT_ENABLED=false,
        // and this option's priority of 500 differs from the 2000 of the simple option below.
        val option = GoogleIdOption("server-1", "n-1", true, false)
        val expected = "{AUTO_SELECT_ENABLED=false, FILTER_BY_AUTHORIZED_ACCOUNTS=true, IS_AUTO_SELECT_ALLOWED=false, " +
            "NONCE=n-1, SERVER_CLIENT_ID=server-1, TYPE_PRIORITY_VALUE=500}"
        // requestData and candidateQueryData hold the same keys and values, so one expected string
        // is checked against both.
        assertEquals(expected, RunnablesExample.bundleText(option.requestData))
        assertEquals(expected, RunnablesExample.bundleText(option.candidateQueryData))
        val simple = GoogleIdOptionSimple("server-1", null, "ada@example.com")
        assertEquals(
            "{IS_AUTO_SELECT_ALLOWED=true, LOGIN_HINT=ada@example.com, NONCE=null, SERVER_CLIENT_ID=server-1, TYPE_PRIORITY_VALUE=2000}",
            RunnablesExample.bundleText(simple.requestData)
        )
    }

    @Test
    fun anEmptyServerClientIdIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { GoogleIdOption("", null, false, true) }
        assertThrows(IllegalArgumentException::class.java) { GoogleIdOptionSimple("", null, null) }
    }
}
