// Stand-in for an R8-renamed okio facade of the app (name kept as the code calls it): reads a
// whole stream.
package streamutil

import java.io.InputStream
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.source

object AudioBytes {
    @JvmStatic
    fun source(stream: InputStream): Source = stream.source()

    @JvmStatic
    fun buffer(source: Source): Buffered = Buffered(source.buffer())

    class Buffered(private val source: BufferedSource) {
        fun readBytes(): ByteArray = source.readByteArray()
    }
}
