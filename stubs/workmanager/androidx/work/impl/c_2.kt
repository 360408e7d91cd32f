// Stand-in for the R8 name of WorkManager's Processor (used by work/WorkCallable.kt and ActionRunnable kind 2):
// e its database, j the listeners told when a work item has run, k the lock they are told under.
package androidx.work.impl

class c_2(@JvmField val e: WorkDatabase) {
    @JvmField val j = ArrayList<a_2>()
    @JvmField val k = Any()
}

/** The R8 name of WorkManager's ExecutionListener: told that a work item ran, and whether to run it again. */
fun interface a_2 {
    fun e(id: dao.WorkStatus, needsReschedule: Boolean)
}

/** The R8 name ActionRunnable kind 3 gives WorkManagerImpl. */
typealias t_2 = WorkManagerImpl
