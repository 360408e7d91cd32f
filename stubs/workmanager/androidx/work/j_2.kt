// Stand-in for the R8 name of WorkManager's Data (used by dao/DbActionLambda.kt): a work item's output,
// key/value pairs; b is the empty one.
package androidx.work

data class j_2(val values: Map<String, Any?>) {
    companion object {
        @JvmField val b = j_2(emptyMap())
    }
}
