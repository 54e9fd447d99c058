/*
 * A single open class implements many small callback interfaces. Most of its methods are no-ops,
 * return constants or simply pass a value on or rethrow. The members with real logic are a
 * minimum-size check, a throttled file-count check that uses shared FileDescriptorCounter state
 * under its lock, a GIF encoder that writes the decoder's raw bytes to a file, and a file lock
 * with exponential backoff. The companion converts view visibility codes and parses numbers with
 * unit suffixes. The constructor's kind has no effect on behaviour other than toString.
 */
package unnamed

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method
import java.nio.channels.FileLock
import java.security.MessageDigest

import kotlinx.coroutines.delay

/**
 * Shared implementation of several small callbacks; [kind] selects the text returned by [toString].
 */
open class ViewFileHelper(val kind: Byte) : InstanceFactory, DigestUpdater, ValueSelector, ErrorHandler,
    FileCountCheck, SizeCondition, FileEncoder, SimpleCallback, MenuCallback, IndexedListener {

    /**
     * The source argument is ignored; only kind is kept.
     */
    constructor(source: Any?, kind: Byte) : this(kind)

    override fun exceedsMinimumSize(size: SizePair): Boolean {
        // Dimensions that are not pixel sizes count as unbounded
        val width = size.width
        // Both sides must be strictly greater than 100. For example, 101×101 returns true, 100×500
        // returns false, and two non-pixel dimensions return true.
        if ((if (width is PixelDimension) width.pixels else Int.MAX_VALUE) > 100) {
            val height = size.height
            if ((if (height is PixelDimension) height.pixels else Int.MAX_VALUE) > 100) {
                return true
            }
        }
        return false
    }

    open fun scaleFor(value: Float): Float {
        return 1f
    }

    open fun describeParameter(method: Method, index: Int): String {
        return "parameter #${index + 1}"
    }

    @Throws(Throwable::class)
    open fun invokeDefaultMethod(method: Method, declaringClass: Class<*>?, proxy: Any?, args: Array<Any?>?): Any? =
        throw AssertionError()

    open fun isDefaultMethod(method: Method): Boolean = false

    override fun onMenuModeChange(menu: AppMenu) {}

    /**
     * The counter, timestamp and cached result are shared by every instance, and the lock is held
     * during the directory listing. Because of the post-increment, a listing happens on the call
     * that finds the count at 30, which is every 31st call, or sooner once 30 s have passed. A
     * directory that cannot be listed counts as empty, which gives true.
     */
    override fun isFileCountBelowLimit(): Boolean = synchronized(FileDescriptorCounter.lock) {
        // The directory is listed again only after 30 calls or 30 seconds
        if (FileDescriptorCounter.checkCount++ >= 30 ||
                SystemClock.uptimeMillis() > FileDescriptorCounter.lastCheckTime + 30_000L) {
            FileDescriptorCounter.checkCount = 0
            FileDescriptorCounter.lastCheckTime = SystemClock.uptimeMillis()
            FileDescriptorCounter.belowLimit =
                (FileDescriptorCounter.directory.list() ?: arrayOf<String>()).size < 800
        }
        FileDescriptorCounter.belowLimit
    }

    companion object {
        @JvmStatic
        fun fromVisibility(visibility: Int): ViewVisibilityState = when (visibility) {
            0 -> ViewVisibilityState.VISIBLE
            4 -> ViewVisibilityState.INVISIBLE
            8 -> ViewVisibilityState.GONE
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }

        /** Splits a string such as "12.5dp" into its number and the trailing unit, if any. */
        @JvmStatic
        fun parseValueWithUnit(s: String?): ValueWithUnit? {
            // Null and empty input return null here, before the !! is reached.
            if (!TextUtils.isEmpty(s)) {
                val length = s!!.length
                // The scan finds the last digit, parses everything up to it, and treats the rest
                // as the unit. "12.5dp" gives 12.5 with "dp", and "12" gives 12 with a null unit.
                // "dp" has no digit, so the loop ends and null is returned. "1.2.3px" fails to
                // parse and also gives null.
                for (i in length - 1 downTo 0) {
                    if (Character.isDigit(s[i])) {
                        try {
                            val value = s.substring(0, i + 1).toFloat()
                            val unit = if (i == length - 1) {
                                null
                            } else {
                                s.substring(i + 1, length)
                            }
                            return ValueWithUnit(value, unit)
                        } catch (e: NumberFormatException) {
                            return null
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun visibilityOf(view: View): ViewVisibilityState {
            // A view that is VISIBLE but fully transparent is reported as INVISIBLE.
            return if (view.alpha == 0f && view.visibility == View.VISIBLE) ViewVisibilityState.INVISIBLE else fromVisibility(
                view.visibility
            )
        }
    }

    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        // Both casts are unchecked. A wrong type throws ClassCastException, which the IOException
        // handler below does not catch.
        val drawable = (data as ResourceHolder<*>).get() as GifDrawableData
        return try {
            BufferFiles.write(
                (drawable.state.frameLoader as GifFrameLoader).decoder.data.asReadOnlyBuffer(),
                file,
            )
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun updateDiskCacheKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {}

    override fun select(state: StateSnapshot): Any? = state.value

    /**
     * Returns no fallback value; every error is thrown back to the caller.
     */
    override fun handle(error: TaskException): Any? {
        throw error
    }

    override fun create(): Any = PoolItem()

    override fun execute() {}

    override fun onItem(index: Int, item: Any?) {}

    override fun getEncodeStrategy(options: EncodeOptions): Int = 1

    @Throws(IOException::class)
    open suspend fun lockWithRetry(stream: FileOutputStream): FileLock {
        // Waits double after each deadlock failure: 10, 20, 40 … 40960 ms, which is 13 tries in
        // the loop and about 82 s of delay in total. Doubling 40960 gives 81920, which exceeds the
        // limit and ends the loop.
        var delayTime = 10L
        while (delayTime <= 60000L) {
            try {
                // Try to acquire actual lock
                return stream.channel.lock(0L, Long.MAX_VALUE, false)
            } catch (e: IOException) {
                // Only retry on resource deadlock
                val msg = e.message
                // Only an IOException whose message contains the deadlock text is retried. Any
                // other failure, or a null message, is thrown at once.
                if (msg == null || !msg.contains("Resource deadlock would occur", false))
                    throw e
                // Use non-blocking delay since we're in suspend function
                delay(delayTime)
                delayTime *= 2
            }
        }
        // Final attempt without retrying
        return stream.channel.lock(0L, Long.MAX_VALUE, false)
    }

    override fun onMenuItemSelected(menu: AppMenu, item: MenuItem): Boolean = false

    /**
     * Kinds 25 and 26 produce a key-style label built from the hex hash code and a class name.
     * Every other kind uses the default Object text.
     */
    override fun toString(): String = when (kind) {
        25.toByte() -> {
            "CreationExtras.Key@${hashCode().toString(16)}<${ClassReferences.of(SavedStateOwner::class.java).name()}>"
        }

        26.toByte() -> {
            "CreationExtras.Key@${hashCode().toString(16)}<${ClassReferences.of(Bundle::class.java).name()}>"
        }

        else -> super.toString()
    }
}
