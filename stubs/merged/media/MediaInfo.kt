// Stand-in for a merged library's media information (ActionRunnable kind 19): the media's MIME type and size.
package media

class MediaInfo(@JvmField val mimeType: String?, @JvmField val width: Int, @JvmField val height: Int)
