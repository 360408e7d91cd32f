// Stand-in for the R8 name of androidx.activity's FullyDrawnReporter (dispatch kind 9): the reporters
// still drawing and the report made once none is left; a is its posted report.
package androidx.activity

class t_2(private val onReport: Runnable) {
    @JvmField var reporterCount = 0
    @JvmField var reportPosted = true
    @JvmField var reportedFullyDrawn = false

    companion object {
        @JvmStatic
        fun a(reporter: t_2) {
            reporter.reportPosted = false
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportedFullyDrawn = true
                reporter.onReport.run()
            }
        }
    }
}
