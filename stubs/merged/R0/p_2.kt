// Stand-in for the R8 name of media3's Format (used by androidx/media3/exoplayer/CallbackForwarder.kt's codec
// score): m its sample MIME type, codecs its codec string.
package R0

class p_2(@JvmField val m: String?, @JvmField val codecs: String? = null)
