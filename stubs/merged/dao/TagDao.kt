// Stand-in for WorkManager's tag DAO (used by work/WorkCallable.kt): the database it reads from.
package dao

import androidx.work.impl.WorkDatabase

class TagDao(@JvmField val database: WorkDatabase)
