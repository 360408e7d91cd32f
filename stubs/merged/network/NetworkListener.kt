// Stand-in for a library class merged into mediautil/ConnectivityMonitor.kt (the merged files' rule:
// a plain stand-in under the name it uses, with only the members called).
package network

interface NetworkListener {
    fun onTypeChanged(type: Int)
}
