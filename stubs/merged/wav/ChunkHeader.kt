// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package wav

import mediautil.LoadRequest
import extractor.CacheContext

/** A RIFF chunk header: its id and size (little-endian). */
class ChunkHeader(val id: Int, val size: Long) {
    companion object {
        @JvmStatic
        fun read(input: CacheContext, scratch: LoadRequest): ChunkHeader {
            input.readFully(0, 8, scratch.data)
            scratch.setPosition(0)
            val id = scratch.readInt()
            val d = scratch.data
            val size = (d[4].toLong() and 0xFF) or ((d[5].toLong() and 0xFF) shl 8) or
                ((d[6].toLong() and 0xFF) shl 16) or ((d[7].toLong() and 0xFF) shl 24)
            return ChunkHeader(id, size)
        }
    }
}
