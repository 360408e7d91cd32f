// Stand-in for an R8-named login screen of NetEase quick login (not in any registry): e records
// whether the user ticked the privacy check box.
package com.netease.nis.quicklogin.ui

class a_2 {
    @JvmField var privacyChecked = false

    companion object {
        @JvmStatic
        fun e(screen: a_2, isChecked: Boolean) {
            screen.privacyChecked = isChecked
        }
    }
}
