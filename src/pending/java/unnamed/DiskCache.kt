package unnamed

import java.io.File
import java.io.IOException

/**
 * The image disk cache: one file per key in [directory]. An edit writes a ".tmp" file that
 * completeEdit renames over the clean file on success and deletes otherwise; one editor per key.
 */
class DiskCache private constructor(@JvmField val directory: File) {
    @JvmField
    var writable: Boolean = true
    private val entries = HashMap<String, DiskCacheEntry>()

    /** A cached value: its files (one per key here). */
    class Value(@JvmField val payload: Array<File>)

    @Synchronized
    fun get(key: String): Value? {
        val clean = File(directory, "$key.0")
        return if (clean.exists()) Value(arrayOf(clean)) else null
    }

    @Synchronized
    @Throws(IOException::class)
    fun edit(key: String): EditorHolder? {
        val entry = entries.getOrPut(key) { DiskCacheEntry(File(directory, "$key.0"), File(directory, "$key.0.tmp")) }
        if (entry.currentEditor != null) return null
        entry.readable = entry.clean.exists()
        val editor = EditorHolder(this, entry)
        entry.currentEditor = editor
        return editor
    }

    @Synchronized
    @Throws(IOException::class)
    fun completeEdit(editor: EditorHolder, success: Boolean) {
        val entry = editor.delegate as DiskCacheEntry
        check(entry.currentEditor === editor)
        val dirty = entry.files[0]
        if (success && dirty.exists()) {
            if (entry.clean.exists() && !entry.clean.delete()) throw IOException("unable to delete ${entry.clean}")
            if (!dirty.renameTo(entry.clean)) throw IOException("unable to rename $dirty")
            entry.readable = true
        } else {
            dirty.delete()
        }
        entry.currentEditor = null
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun open(directory: File?): DiskCache {
            requireNotNull(directory) { "no cache directory" }
            if (!directory.exists() && !directory.mkdirs()) throw IOException("unable to create $directory")
            return DiskCache(directory)
        }
    }
}

/** One key of the disk cache: its clean file, the file an edit writes, and the edit in progress. */
class DiskCacheEntry(@JvmField val clean: File, dirty: File) {
    @JvmField
    val files: Array<File> = arrayOf(dirty)
    @JvmField
    var readable = false
    @JvmField
    var currentEditor: EditorHolder? = null
}
