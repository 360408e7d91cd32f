// Stand-in for the R8 name of material's dropdown end-icon delegate (dispatch's else kind): its
// AutoCompleteTextView h, s checks the end icon, m remembers whether the popup was showing.
package com.google.android.material.textfield

import android.widget.AutoCompleteTextView

class d_2(@JvmField val h: AutoCompleteTextView) {
    @JvmField var m = false
    @JvmField var endIconChecked = false

    fun s(checked: Boolean) {
        endIconChecked = checked
    }
}
