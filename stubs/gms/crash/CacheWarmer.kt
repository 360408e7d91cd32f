// Stand-in for Crashlytics' report queue (R8-merged, used by app/tasks/BackgroundTask.java kind 17): sends a
// report through the sender it was given and completes the result with it (or the failure); counter
// counts reports queued since the last send; rate, base and exponent set the wait between sends.
package crash

import async.CrashReportResult
import reports.CrashReport
import java.util.concurrent.atomic.AtomicInteger

class CacheWarmer(
    private val sender: (CrashReport) -> Unit,
    @JvmField val ratePerMinute: Double,
    @JvmField val base: Double,
    private val exponent: Int,
) {
    class Holder(@JvmField val counter: Any)

    @JvmField val holder = Holder(AtomicInteger())

    fun getExponent() = exponent

    fun report(report: CrashReport, result: CrashReportResult) {
        try {
            sender(report)
            result.setResult(report)
        } catch (e: Exception) {
            result.setException(e)
        }
    }
}
