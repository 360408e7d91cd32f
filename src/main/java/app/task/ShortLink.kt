package app.task

/** A link that the server made. */
class ShortLink {
    var linkTemplate: String? = null
    var shortHash: String? = null
    var linkUrl: String? = null
}
