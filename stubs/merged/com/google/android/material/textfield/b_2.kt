// Stand-in for an R8-named end-icon delegate of material's text field (dispatch kind 28): s shows or
// hides its end icon.
package com.google.android.material.textfield

class b_2 {
    @JvmField var endIconVisible = false

    fun s(visible: Boolean) {
        endIconVisible = visible
    }
}
