// Stand-in for WorkManager's WorkContinuationImpl (used by app/scheduler/BackgroundTask.kt): j its
// WorkManagerImpl, n the ids of its own work items, the continuations it waits for, and whether it
// has been enqueued.
package androidx.work.impl

class WorkContinuationImpl(
    @JvmField val j: WorkManagerImpl,
    @JvmField val n: List<String>,
    @JvmField val parents: List<WorkContinuationImpl> = emptyList(),
) {
    @JvmField var enqueued = false

    override fun toString() = "WorkContinuation$n"

    companion object {
        /** The ids of every work item this continuation waits for, through all its parents. */
        @JvmStatic
        fun prerequisitesFor(continuation: WorkContinuationImpl): Set<String> {
            val ids = HashSet<String>()
            for (parent in continuation.parents) {
                ids.addAll(parent.n)
                ids.addAll(prerequisitesFor(parent))
            }
            return ids
        }
    }
}
