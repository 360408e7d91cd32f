package androidx.work.impl.utils

import androidx.work.Logger

object l {
    @JvmField
    val a: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}
