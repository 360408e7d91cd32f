// Stand-ins for R8-named parts of media3's codec selection (used by androidx/media3/exoplayer/CallbackForwarder.kt):
// v_2 scores a codec, k_2 is a codec's info (b its MIME type, c whether it plays a format), w_2.b
// the MIME type a Dolby Vision format falls back to (HEVC here).
package f1

import R0.p_2

interface v_2 {
    fun a(item: Any): Int
}

class k_2(@JvmField val b: String, private val supportedCodecs: Set<String>) {
    fun c(format: p_2, checkPerformance: Boolean): Boolean = format.codecs == null || format.codecs in supportedCodecs
}

object w_2 {
    @JvmStatic
    fun b(format: p_2): String? = if (format.m == "video/dolby-vision") "video/hevc" else null
}
