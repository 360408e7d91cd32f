// Stand-ins for the app's merged PAG file loader (ActionRunnable's else kind): one lock for all loads, the key of
// a URL, the disk cache (set up by init), the download of a URL (any URL Java opens, file: included),
// the memory cache of loaded files, and the listeners told each load's bytes; LoadCallback is told them
// too.
package pagloader

import android.util.LruCache
import disk.DiskCache
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArraySet

object PagCacheManager {
    @JvmField val lock = Any()
    @JvmField var diskCache: DiskCache? = null
    @JvmField val memoryCache = lazy { LruCache<String, ByteArray>(16) }
    @JvmField val listeners = CopyOnWriteArraySet<LoadCallback>()

    @JvmStatic
    fun init(directory: File, maxSize: Long) {
        diskCache = DiskCache(directory, maxSize)
    }

    @JvmStatic
    fun keyFor(url: String): String =
        "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(url.toByteArray())))

    @JvmStatic
    fun download(url: String, out: OutputStream): Boolean = try {
        out.use { URL(url).openStream().use { input -> input.copyTo(it) } }
        true
    } catch (e: IOException) {
        false
    }
}

fun interface LoadCallback {
    fun invoke(bytes: ByteArray?)
}
