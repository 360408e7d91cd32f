package ai.velvatro.sdk.request.assistance

import ai.velvatro.sdk.SdkState
import app.util.VelvaTroUtils

/** Records of what the app called; each name is the record's wire string. */
enum class AssistanceEvent(private val wireName: String) {
    REGISTER("register"), LOGIN("login"), SET_LAUNCH_CALLBACK("set_launch_callback"),
    RUN_CALLBACK_FUNC("run_callback_func"), MATCH_LINK("match_link");

    fun eventName(): String = wireName
    fun value(): String = wireName
}

/** How an activity was launched: from a web link, a scheme link, or without a link. */
enum class LaunchEvent(private val wireName: String) {
    LAUNCH("launch"), LAUNCH_SCHEME("launch_scheme"), LAUNCH_IN_UNIVERSAL_LINK("launch_in_universal_link");

    fun eventName(): String = wireName
}

/** What MultiTaskHelper records about init and the user. */
enum class EventType(private val wireName: String) {
    INIT_SESSION("init_session"), SET_USER_ID("set_user_id"), SET_USER_ID_EMPTY("set_user_id_empty");

    fun eventName(): String = wireName
}

object AssistanceHelper {
    /** A matched link: the records made while handling the reply go into the next requests. */
    fun process() {
        VelvaTroUtils.logDebug("Matched link; events: ${SdkState.eventQueue}")
    }
}
