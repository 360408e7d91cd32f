// Stand-in for an R8-merged task of Play Billing (used by app/tasks/BackgroundTask.java kind 19): the
// call whose result is posted to a callback holder; the caller hands it in.
package app.tasks

fun interface CallableTask : java.util.concurrent.Callable<Any?>
