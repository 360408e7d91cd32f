// Stand-in for an R8-merged class of the app (name kept as the code calls it): C is the id of this
// run of the app (the attribution SDK's session id).
package androidx.work

import java.util.UUID

object K_2 {
    private val sessionId = UUID.randomUUID().toString()

    @JvmStatic
    fun C(): String = sessionId
}
