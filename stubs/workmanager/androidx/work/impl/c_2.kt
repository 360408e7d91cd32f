// Stand-in for the R8 name of WorkManager's Processor (used by work/WorkCallable.kt): e its database.
package androidx.work.impl

class c_2(@JvmField val e: WorkDatabase)
