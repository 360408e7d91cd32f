// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package androidx.media3.common

import java.io.IOException

class ParserException(message: String) : IOException(message) {
    companion object {
        /** A container that is not well formed. */
        @JvmStatic
        fun c(message: String): ParserException = ParserException(message)
    }
}
