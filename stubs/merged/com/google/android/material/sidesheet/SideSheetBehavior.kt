// Stand-in for material's SideSheetBehavior (material is not in the app's build), under the R8 names
// dispatch kind 25 reads: i the drag helper moving the sheet, h its state (2 settling), x sets the state.
package com.google.android.material.sidesheet

import android.view.View

class SideSheetBehavior<V : View> {
    @JvmField var i: DragHelper? = null
    @JvmField var h = 5

    fun x(state: Int) {
        h = state
    }

    /** Moves the sheet one step toward its target offset per call; true while it has not arrived. */
    class DragHelper(@JvmField var offset: Int, private val target: Int, private val step: Int) {
        fun continueSettling(): Boolean {
            offset = if (offset < target) minOf(offset + step, target) else maxOf(offset - step, target)
            return offset != target
        }
    }
}
