// Stand-ins for a merged library's job queue (ActionRunnable kind 11): a named job made at a priority, and the
// scheduler whose dispatcher keeps queued jobs, highest priority first.
package jobs

import priority.Priority
import java.util.PriorityQueue

class PriorityJob(@JvmField val name: String, @JvmField val priority: Priority = Priority.NORMAL) {
    fun create(priority: Priority) = PriorityJob(name, priority)
}

class PriorityJobScheduler private constructor() {
    @JvmField val dispatcher = Dispatcher()

    class Dispatcher {
        @JvmField val queue = PriorityQueue<PriorityJob>(compareByDescending { it.priority })

        @Synchronized
        fun enqueue(job: PriorityJob, flags: Int) {
            queue.add(job)
        }
    }

    companion object {
        private val instance = PriorityJobScheduler()

        @JvmStatic
        fun getInstance() = instance
    }
}
