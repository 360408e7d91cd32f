// Stand-in for an R8-named part of Room (not in the app's build; ActionRunnable kind 1): the close of a database
// use, which a calls.
package androidx.room

class D_2(private val close: Runnable) {
    fun a() = close.run()
}
