package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import com.dramenix.gameservices.R
import java.io.Closeable
import okhttp3.Headers

/** Bitmap configs that may be used for decoded images on this device. */
@JvmField
val SUPPORTED_BITMAP_CONFIGS: Array<Bitmap.Config> = if (Build.VERSION.SDK_INT >= 26) {
    // RGBA_F16 needs API 26, so older devices only get ARGB_8888.
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}

/**
 * HARDWARE bitmaps need API 26; older devices fall back to ARGB_8888.
 */
@JvmField
val DEFAULT_BITMAP_CONFIG: Bitmap.Config =
    if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888

@JvmField
val EMPTY_HEADERS: Headers = Headers.Builder().build()

/** Closes [closeable], rethrowing runtime exceptions and ignoring checked ones. */
fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (e: RuntimeException) {
        throw e
    } catch (ignored: Exception) {
    }
}

/** Get the mime type from a URL. */
fun getMimeTypeFromUrl(map: MimeTypeMap, url: String?): String? {
    if (url.isNullOrBlank()) {
        return null
    }

    // Example: "a/b/photo.JPG?x=1#top" gives "JPG". A last segment with no dot gives an empty
    // extension.
    val extension = url
        .substringBefore('#') // Strip the fragment.
        .substringBefore('?') // Strip the query.
        .substringAfterLast('/') // Get the last path segment.
        .substringAfterLast('.', missingDelimiterValue = "") // Get the file extension.

    return map.getMimeTypeFromExtension(extension)
}

/** Get or create a unique [ViewRequestManager] for this view. */
fun getRequestManager(view: View): ViewRequestManager {
    // Check the tag first for a request manager.
    val existing = view.getTag(R.id.coil_request_manager) as? ViewRequestManager
    if (existing != null) {
        return existing
    }
    // The second read under the view lock stops two callers from each attaching their own manager.
    // The unlocked read above skips the lock when a manager already exists.
    return synchronized(view) {
        // Check again under the lock before creating a new one.
        val cached = view.getTag(R.id.coil_request_manager) as? ViewRequestManager
        cached ?: ViewRequestManager(view).also {
            view.addOnAttachStateChangeListener(it)
            view.setTag(R.id.coil_request_manager, it)
        }
    }
}

/** Return 'true' if this [Uri] points to an asset file. */
val Uri.isAndroidAssetUri: Boolean
    get() = scheme == "file" && pathSegments.firstOrNull() == "android_asset"

/** Pixel value of this dimension; undefined dimensions resolve by the ordinal of [scale]. */
fun SizeDimension.getDimension(scale: ScaleMode): Int {
    if (this is PixelDimension) {
        return pixels
    }
    // Any ordinal other than 0 or 1 throws, so a new ScaleMode constant needs its own branch.
    return when (scale.ordinal) {
        0 -> Int.MIN_VALUE
        1 -> Int.MAX_VALUE
        else -> throw NoWhenBranchMatchedException()
    }
}
