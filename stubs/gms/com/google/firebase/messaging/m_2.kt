// Stand-in for an R8-named blocking call of Firebase messaging (ActionRunnable kind 6): f runs it.
package com.google.firebase.messaging

import java.util.concurrent.Callable

class m_2(private val call: Callable<Any?>) {
    fun f(): Any? = call.call()
}
