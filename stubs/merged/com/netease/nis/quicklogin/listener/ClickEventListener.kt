// Stand-in for NetEase quick login's ClickEventListener (not in any registry).
package com.netease.nis.quicklogin.listener

interface ClickEventListener {
    fun onClick(viewType: Int, code: Int)
}
