// Stand-in for an R8-merged holder of the attribution SDK (name kept as the code calls it): the
// device's risk flags that init measures (c: 2 on a VPN, else 1; b: 100 when rooted, else 0).
package androidx.datastore.preferences

object b_2 {
    @JvmField var c: Int = 0
    @JvmField var b: Int = 0
}
