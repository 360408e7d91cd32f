// Stand-ins for R8-named lifecycle parts of Play services (used by app/tasks/BackgroundTask.java kind 16):
// k_2 a lifecycle callback (b: created with the saved state, c: stopped), A_2 one that also starts and
// resumes (b: started, d: start or resume), b0_2 the fragment that replays its state (b: how far its
// lifecycle went, 1 created to 4 stopped; c: its saved state). Each callback notes what it was told.
package com.google.android.gms.common.api.internal

import android.os.Bundle

open class k_2 {
    @JvmField val calls = ArrayList<String>()
    fun b(state: Bundle?) { calls.add("create $state") }
    fun c() { calls.add("stop") }
}

class A_2 : k_2() {
    @JvmField var b = false
    fun d() { calls.add(if (calls.contains("start")) "resume" else "start") }
}

class b0_2(@JvmField val b: Int, @JvmField val c: Bundle?)
