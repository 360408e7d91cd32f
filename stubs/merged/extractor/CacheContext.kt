// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package extractor

/** An input read in order. */
interface CacheContext {
    fun readFully(offset: Int, length: Int, target: ByteArray)
    fun skip(length: Int)
}
