/*
 * Holds one key and one value; both stay null until set.
 */
package link

class KeyValueEntry {
    var key: String? = null
    var value: String? = null
}
