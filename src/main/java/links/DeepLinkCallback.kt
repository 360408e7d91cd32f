package links

import app.task.ShortLink

/** What a link request reports. */
interface DeepLinkCallback {
    fun onSuccess(link: ShortLink)
    fun onFailure(code: Int, message: String)
}
