// Stand-in for an R8-named view of NetEase quick login (not in any registry): the listener of its
// privacy check box.
package com.netease.nis.quicklogin.view

class b_2 {
    interface a_2 {
        fun a(isChecked: Boolean)
    }
}
