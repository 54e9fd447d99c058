/*
 * Serves several unrelated roles, and whichever constructor ran decides how the four untyped
 * fields are read. As a cache editor it pairs an owning cache with an entry or snapshot, keeps
 * per-file written flags in options, and uses closed to refuse use after completion. As a
 * TrackProvider it forwards to a delegate and caches one DelegatingTarget per id for type 3 tracks
 * in the owner SparseArray. Methods cast the fields to their own role's types, so calling a method
 * from another role makes the cast fail.
 */
package unnamed

import android.opengl.Matrix
import android.util.SparseArray
import io.sentry.CaptureMode
import java.io.File
import java.io.IOException
import kotlin.math.sqrt

open class EditorHolder : TrackProvider {
    var delegate: Any? = null
    var options: Any? = null
    var owner: Any? = null
    var closed: Boolean = false

    /**
     * Kind 7 fills the fields with a capture mode and a fixed owner string. Any other kind
     * allocates two 16-element float arrays, the size of a 4x4 matrix, plus a ScratchBuffer.
     */
    constructor(kind: Byte) {
        when (kind.toInt()) {
            7 -> {
                this.delegate = null
                this.options = CaptureMode.AUTO
                this.closed = false
                this.owner = "manual"
            }
            else -> {
                this.delegate = FloatArray(16)
                this.options = FloatArray(16)
                this.owner = ScratchBuffer()
            }
        }
    }

    constructor()

    constructor(owner: DiskCache, delegate: DiskCacheEntry) {
        this.owner = owner
        this.delegate = delegate
        // Readable entries get no flag array. Otherwise the array has one slot when the cache is
        // writable and none when it is not.
        this.options = if (delegate.readable) null else BooleanArray(if (owner.writable) 1 else 0)
    }

    constructor(owner: CacheEditor, delegate: CacheSnapshot) {
        this.owner = owner
        this.delegate = delegate
        this.options = BooleanArray(2)
    }

    constructor(delegate: TrackProvider, options: Options) {
        this.delegate = delegate
        this.options = options
        this.owner = SparseArray<DelegatingTarget>()
    }

    @Throws(IOException::class)
    fun commit() {
        (owner as DiskCache).completeEdit(this, false)
    }

    fun completeEdit(success: Boolean) {
        val cache = owner as CacheEditor
        synchronized(cache) {
            if (closed) throw IllegalStateException("editor is closed")
            // Only the snapshot's current editor reports to the cache, but closed is set either
            // way, so a second call throws.
            if ((delegate as CacheSnapshot).currentEditor == this) cache.completeEdit(this, success)
            closed = true
        }
    }

    fun newSink(index: Int): FilePath {
        val cache = owner as CacheEditor
        synchronized(cache) {
            if (closed) throw IllegalStateException("editor is closed")
            (options as BooleanArray)[index] = true
            val path = ((delegate as CacheSnapshot).paths[index]) as FilePath
            val fileSystem = cache.fileSystem
            // Opening and closing a sink creates an empty file when none exists, so the returned
            // path names an existing file.
            if (!fileSystem.exists(path)) ImageUtils.closeQuietly(fileSystem.sink(path))
            return path
        }
    }

    fun getFile(): File {
        val cache = owner as DiskCache
        synchronized(cache) {
            val entry = delegate as DiskCacheEntry
            if (entry.currentEditor != this) throw IllegalStateException()
            if (!entry.readable) (options as BooleanArray)[0] = true
            val file = entry.files[0]
            cache.directory.mkdirs()
            return file
        }
    }

    fun abort() {
        if (!closed) return
        (owner as TaskQueue).execute(AbortAction(this, 3))
        closed = false
    }

    override fun finishTracks() {
        val targets = owner as SparseArray<DelegatingTarget>
        (delegate as TrackProvider).finishTracks()
        if (closed) {
            for (i in 0 until targets.size()) targets.valueAt(i).tracksEnded = true
        }
    }

    override fun track(id: Int, type: Int): TrackTarget {
        val targets = owner as SparseArray<DelegatingTarget>
        val output = delegate as TrackProvider
        // Any type besides 3 and 5 sets closed, which finishTracks then uses to mark every cached
        // type 3 target as ended.
        if (type != 3 && type != 5) closed = true
        if (type != 3) return output.track(id, type)
        val target = targets.get(id)
        if (target != null) return target
        val created = DelegatingTarget(output.track(id, type), options as Options)
        targets.put(id, created)
        return created
    }

    override fun setIndex(seekIndex: SeekIndex) {
        (delegate as TrackProvider).setIndex(seekIndex)
    }

    companion object {
        fun computeViewMatrix(result: FloatArray, input: FloatArray) {
            Matrix.setIdentityM(result, 0)
            val m10 = input[10]
            val m8 = input[8]
            // Normalises input[8] and input[10] into a rotation about the Y axis. For input[8]=3
            // and input[10]=4 the length is 5, giving result[0] and result[10] 0.8, result[2] 0.6
            // and result[8] -0.6. If both inputs are zero, all four written entries are NaN.
            val length = sqrt((m8 * m8 + m10 * m10).toDouble()).toFloat()
            result[0] = input[10] / length
            val m8Current = input[8]
            result[2] = m8Current / length
            result[8] = -m8Current / length
            result[10] = result[0]
        }
    }
}
