// Stand-in for Play services' task executors (used by app/util/VelvaTroUtils.kt): callbacks run
// on the thread that completes the task.
package tasks

import java.util.concurrent.Executor

object TaskExecutors {
    @JvmField val callbackExecutor: Executor = Executor { it.run() }
}
