// Stand-in for a library class merged into mediautil/ConnectivityMonitor.kt (the merged files' rule:
// a plain stand-in under the name it uses, with only the members called).
package fips

object FipsPolicy {
    /** Whether an algorithm of this FIPS level can be used; this build never runs in FIPS mode. */
    @JvmStatic
    fun isCompatible(level: Int): Boolean = true
}
