// Stand-in for AppsFlyer's AFLogger (not in the app's build): b logs the text a lambda makes of the
// logger's tag.
package com.appsflyer

import android.util.Log
import kotlin.jvm.functions.Function1

object AFLogger {
    const val TAG = "AppsFlyer"

    @JvmStatic
    fun b(message: Function1<*, *>) {
        @Suppress("UNCHECKED_CAST")
        Log.d(TAG, (message as Function1<String, Any?>).invoke(TAG).toString())
    }
}
