// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package app.tasks

import java.util.concurrent.Executor

class ExecutorWrapper(private val executor: Executor, val kind: Int) : Executor {
    override fun execute(command: Runnable) = executor.execute(command)
}
