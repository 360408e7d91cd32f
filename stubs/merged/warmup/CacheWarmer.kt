// Stand-in for a merged library's cache warm-up (ActionRunnable kind 11): the holder of the job it queues.
package warmup

import jobs.PriorityJob

class CacheWarmer(@JvmField val jobHolder: JobHolder) {
    class JobHolder(@JvmField val job: PriorityJob?)
}
