// Stand-in for an R8-named part of Firebase messaging (CallbackForwarder type 3): the wake lock held while the
// messaging service handles an intent, marked on the intent; b releases the one of a finished intent.
package com.google.firebase.messaging

import android.content.Intent

object D_2 {
    const val EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent"

    @JvmStatic
    fun b(intent: Intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT)
    }
}
