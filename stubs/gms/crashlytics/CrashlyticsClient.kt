// Stand-in for Firebase Crashlytics' client (called by app/util/VelvaTroUtils.kt): counts the
// on-demand fatal events and runs their reports on its own executor, with no server to send to.
package crashlytics

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class CrashlyticsClient private constructor() {
    val reporter = Reporter()

    class Reporter {
        val counter = Counter()
        val worker = Worker()
    }

    class Counter {
        val recordedEvents: Any = AtomicInteger()
        val droppedEvents: Any = AtomicInteger()
    }

    class Worker {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }

    companion object {
        private val client = CrashlyticsClient()

        @JvmStatic
        fun getInstance(): CrashlyticsClient = client
    }
}
