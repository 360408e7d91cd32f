// Stand-in for an R8-renamed okio facade of the app (name kept as the code calls it): reads a
// whole stream.
package streams

import java.io.InputStream
import okio.BufferedSource
import okio.Source
import okio.buffer
import okio.source

object StreamUtils {
    @JvmStatic
    fun source(stream: InputStream): Source = stream.source()

    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()
}
