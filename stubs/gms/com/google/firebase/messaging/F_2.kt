// Stand-in for an R8-named part of Firebase messaging (dispatch kind 19, CallbackForwarder type 4): a request to
// the app's messaging service, its intent and the real play-services-tasks source that finishes it.
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class F_2(@JvmField val a: Intent) {
    @JvmField val b = TaskCompletionSource<Void?>()
}
