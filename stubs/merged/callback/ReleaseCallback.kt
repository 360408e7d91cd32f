// Stand-in for an R8-merged callback (used by work/WorkCallable.kt through task.CallbackTask): takes
// what a task's callable gave.
package callback

fun interface ReleaseCallback {
    fun onRelease(result: Any?)
}
