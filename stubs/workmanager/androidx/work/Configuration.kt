// Stand-in for WorkManager's Configuration (used by app/scheduler/BackgroundTask.kt): how many stored
// work items one scheduling pass hands to the schedulers.
package androidx.work

class Configuration(@JvmField val maxSchedulerLimit: Int = 20)
