/*
 * Wraps a string; equality, hash code and text all come from it.
 */
package app.values

class StringValue(
    val value: String,
) {
    override fun equals(other: Any?): Boolean = other is StringValue && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = value
}
