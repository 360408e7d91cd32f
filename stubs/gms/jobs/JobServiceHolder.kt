// Stand-in for an R8-merged holder (used by app/tasks/BackgroundTask.java kind 8, the measurement job
// service, and kind 12, the consume parameters): the object it holds.
package jobs

class JobServiceHolder(@JvmField val service: Any?)
