/*
 * Exposes a single prefixed log tag as a Java static field.
 */
package androidx.work.impl.utils

import androidx.work.Logger

object WorkForegroundRunnable {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
