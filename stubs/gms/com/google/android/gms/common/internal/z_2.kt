// Stand-in for an R8-merged class in Play services' package (used by campaign/bridge/RedirectBridge.kt):
// a holder of two values (b_4: the reward's title, c: its key/value list).
package com.google.android.gms.common.internal

class z_2(val kind: Int, val mark: Char) {
    var b_4: Any? = null
    var c: Any? = null
}
