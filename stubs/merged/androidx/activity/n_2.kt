// Stand-in for the R8-named executor of androidx.activity's fully-drawn report (dispatch kind 8): the
// runnable waiting for the next frame.
package androidx.activity

class n_2 {
    @JvmField var b: Runnable? = null
}
