// Stand-in for media3's ExoPlaybackException (media3 is not in the app's build).
package androidx.media3.exoplayer

class ExoPlaybackException(message: String) : Exception(message)
