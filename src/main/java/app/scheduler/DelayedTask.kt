package app.scheduler

import ai.velvatro.sdk.VelvaTro

/** The follow-up of a custom event sent while the sensor was read: the sync is done. */
class DelayedTask(val kind: Int) : Runnable {
    override fun run() {
        VelvaTro.syncPending = false
    }
}
