/*
 * A Callable whose type picks its task. Type 0 submits a wrapped task with its callback to the
 * holder's executor and returns the Future. Any other type appends tags for the work id to the
 * caller's list and returns the work spec found by that id.
 */
package work

import androidx.work.impl.WorkDatabase
import callback.ReleaseCallback
import dao.DaoQuery
import dao.TagDao
import task.CallbackTask
import java.util.concurrent.Callable

// type selects the task: 0 submits a callback task, anything else loads tags and a work spec
class WorkCallable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val type: Int
) : Callable<Any?> {

    override fun call(): Any? {
        when (type) {
            0 -> {
                val holder = first as TaskExecutor
                val task = second as Callable<*>?
                val callback = third as ReleaseCallback?
                return holder.executor.submit(CallbackTask(8, task, callback))
            }
            else -> {
                val processor = first as androidx.work.impl.c_2
                val tags = second as ArrayList<Any?>
                val id = third as String
                val workDatabase: WorkDatabase = processor.e
                val tagDao: TagDao = workDatabase.w()
                // The tags reach the caller only through the list passed as second, which is
                // mutated in place. The return value carries only the spec.
                tags.addAll(androidx.room.util.a_2.f(tagDao.database, true, false, DaoQuery(id, 17)) as List<Any?>)
                return workDatabase.v().findById(id)
            }
        }
    }
}
