// Stand-in for WorkManager's WorkGenerationalId as the merged files name it (ActionRunnable kind 2): a work item's
// id and generation.
package dao

data class WorkStatus(val workSpecId: String, val generation: Int)
