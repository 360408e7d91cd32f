/*
 * A single shared function object that takes five values: a Boolean flag, a referrer, two
 * timestamps and another Boolean. Only when the first Boolean is true does it copy them into h_2's
 * static fields, with a null referrer stored as an empty string; when the flag is false it does
 * nothing.
 */
package ai.velvatro.sdk

import android.support.v4.media.session.h_2

class SessionStateSetter : (Boolean, String?, Long, Long, Boolean) -> Unit {
    companion object {
        val instance = SessionStateSetter()
    }

    override fun invoke(
        needsAuth: Boolean,
        referrer: String?,
        clickTimestamp: Long,
        installBeginTimestamp: Long,
        instantExperience: Boolean,
    ) {
        if (needsAuth) {
            h_2.c = referrer ?: String()
            h_2.d = instantExperience
            h_2.b = installBeginTimestamp
            h_2.a_5 = clickTimestamp
        }
    }
}
