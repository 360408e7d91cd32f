package link

import app.task.ShortLink

/** The app's side of a link request: the link made, or a log line. */
interface DeepLinkCallback {
    fun onLinkCreated(response: ShortLink)
    fun onLog(level: Int, msg: String)
}
