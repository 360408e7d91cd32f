// Stand-in for the heytap push SDK's command message (R8-merged, used by app/tasks/BackgroundTask.java
// kind 10): a command (type 4105) with its code, content and the app package it is for.
package pushmode

import com.heytap.msp.push.mode.BaseMode

class MessageCommand : BaseMode() {
    @JvmField var code = 0
    @JvmField var command = 0
    @JvmField var content: String? = null
    @JvmField var appPackage: String? = null

    override fun getType() = 4105

    override fun toString() = "CommandMessage{command=$command, code=$code, content=$content, appPackage=$appPackage}"
}
