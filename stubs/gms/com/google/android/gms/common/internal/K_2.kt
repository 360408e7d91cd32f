// Stand-in for an R8-named class of Play services' basement (used by app/tasks/BackgroundTask.java kind 4):
// g is its check that a string is not empty, handed on to the real Preconditions.
package com.google.android.gms.common.internal

object K_2 {
    @JvmStatic
    fun g(value: String?): String = Preconditions.checkNotEmpty(value)
}
