// Stand-ins for a DiskLruCache as the app's merged PAG loader uses it (ActionRunnable's else kind): one file per
// key in a folder, written through an edit (a temporary file, published when completed with success,
// dropped otherwise); snapshots read a published file; the least recently used files go first when
// the cache trims; flush writes the keys and sizes to its journal.
package disk

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class DiskCache(private val directory: File, private val maxSize: Long) {
    private val entries = LinkedHashMap<String, CacheEntry>(0, 0.75f, true)

    init {
        directory.mkdirs()
    }

    @Synchronized
    fun get(key: String): CacheSnapshot? {
        val entry = entries[key] ?: return null
        return if (entry.file.isFile) CacheSnapshot(arrayOf(FileInputStream(entry.file))) else null
    }

    @Synchronized
    fun edit(key: String): Editor? {
        val entry = entries.getOrPut(key) { CacheEntry(File(directory, key)) }
        if (entry.editing) return null
        entry.editing = true
        return Editor(this, entry)
    }

    @Synchronized
    fun flush() {
        File(directory, "journal").writeText(entries.entries.joinToString("") { "${it.key} ${it.value.length}\n" })
    }

    @Synchronized
    fun trimToSize(size: Long) {
        val iterator = entries.values.iterator()
        while (entries.values.sumOf { it.length } > minOf(size, maxSize) && iterator.hasNext()) {
            iterator.next().file.delete()
            iterator.remove()
        }
    }

    class Editor(@JvmField val cache: DiskCache, @JvmField val entry: CacheEntry) {
        @JvmField var committed = false
        private val dirty = File(entry.file.path + ".tmp")

        fun newOutputStream(): OutputStream? = FileOutputStream(dirty)

        fun abort() = complete(cache, this, false)
    }

    companion object {
        @JvmStatic
        fun complete(cache: DiskCache, editor: Editor, success: Boolean) = synchronized(cache) {
            val entry = editor.entry
            val dirty = File(entry.file.path + ".tmp")
            if (success && dirty.renameTo(entry.file)) entry.length = entry.file.length() else dirty.delete()
            editor.committed = true
            entry.editing = false
            if (!entry.file.isFile) cache.entries.values.remove(entry)
        }
    }
}

class CacheEntry(@JvmField val file: File) {
    @JvmField var length = 0L
    @JvmField var editing = false
}

class CacheSnapshot(@JvmField val streams: Array<InputStream>)
