// Stand-in for an R8-merged holder of a task executor (used by work/WorkCallable.kt): the executor that
// the work's callbacks run on.
package work

import java.util.concurrent.ExecutorService

class TaskExecutor(@JvmField val executor: ExecutorService)
