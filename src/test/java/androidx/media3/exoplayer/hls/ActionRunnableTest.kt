/*
 * One Robolectric test of the PAG loader and PagCacheManager. It loads a local file by URL, loads
 * it again after the file is gone, then loads a missing file. At each step it checks the result,
 * the caches and the sizes a registered listener hears.
 */
package androidx.media3.exoplayer.hls

import merged.RunnablesExample
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pagloader.LoadCallback
import pagloader.PagCacheManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    @Test
    fun pagLoaderDownloadsOnAMissThenReadsTheDiskCacheAndKeepsTheBytesInMemory() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        PagCacheManager.init(File(dir, "pag-cache"), 1 shl 20)
        val heard = ArrayList<Int?>()
        val listener = LoadCallback { heard.add(it?.size) }
        PagCacheManager.listeners.add(listener)
        try {
            val file = File(dir, "a.pag").apply { writeBytes(ByteArray(2500) { it.toByte() }) }
            val url = file.toURI().toString()
            assertEquals("2500 bytes", RunnablesExample.loadPag(url))
            // With the file deleted, the second load can only succeed from a cache.
            file.delete()
            assertEquals("2500 bytes", RunnablesExample.loadPag(url))
            assertEquals(2500, PagCacheManager.memoryCache.value.get(PagCacheManager.keyFor(url)).size)

            val missing = File(dir, "missing.pag").toURI().toString()
            assertEquals("null", RunnablesExample.loadPag(missing))
            assertEquals(null, PagCacheManager.diskCache!!.get(PagCacheManager.keyFor(missing)))
            assertEquals(listOf(2500, 2500, null), heard)
        } finally {
            // The listener list is shared state, so the listener is removed even when an assertion
            // fails.
            PagCacheManager.listeners.remove(listener)
        }
    }
}
