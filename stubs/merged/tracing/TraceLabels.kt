// Stand-in for the trace section names of a merged library (dispatch/DispatchRunnable.kt kind 0):
// a label is the section name itself.
package tracing

object TraceLabels {
    @JvmStatic
    fun label(name: String): String = name
}
