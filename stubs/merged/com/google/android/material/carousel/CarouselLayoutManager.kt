// Stand-in for material's CarouselLayoutManager (material is not in the app's build): a RecyclerView
// layout manager whose keylines are worked out again on the next layout; U0 is the R8 name of the
// posted refresh, which asks for that layout.
package com.google.android.material.carousel

import androidx.recyclerview.widget.RecyclerView

class CarouselLayoutManager : RecyclerView.LayoutManager() {
    @JvmField var keylinesDirty = false

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    fun U0() {
        keylinesDirty = true
        requestLayout()
    }
}
