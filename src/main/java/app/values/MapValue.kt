/*
 * Wraps a map; equality, hash code and text all delegate to it.
 */
package app.values

class MapValue(val entries: Map<*, *>) {
    override fun equals(other: Any?): Boolean = other is MapValue && entries == other.entries
    override fun hashCode(): Int = entries.hashCode()
    override fun toString(): String = entries.toString()
}
