// Stand-in for WorkManager's job scheduler helper (used by app/scheduler/BackgroundTask.kt): the
// device's JobScheduler.
package app.jobs

import android.app.job.JobScheduler
import android.content.Context

object JobSchedulerHelper {
    @JvmStatic
    fun getJobScheduler(context: Context): JobScheduler = context.getSystemService(JobScheduler::class.java)!!
}
