// Stand-in for WorkManager's SystemJobScheduler statics (used by app/scheduler/BackgroundTask.kt): the
// jobs the scheduler holds, and cancelling one of them.
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context

object JobSchedulerUtils {
    @JvmStatic
    fun getPendingJobs(context: Context, jobScheduler: JobScheduler): List<JobInfo>? = jobScheduler.allPendingJobs

    @JvmStatic
    fun cancelJob(jobScheduler: JobScheduler, id: Int) = jobScheduler.cancel(id)
}
