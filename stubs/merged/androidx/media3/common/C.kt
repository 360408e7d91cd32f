// Stand-in for media3's constants (media3 is not in the app's build).
package androidx.media3.common

object C {
    const val TIME_UNSET = Long.MIN_VALUE + 1
}
