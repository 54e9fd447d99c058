/*
 * Holds the settings of one image request and gives them value semantics, so two requests with
 * matching settings count as equal. equals compares every field in turn and ignores colorSpace
 * when the device runs below API 26. hashCode folds a hash of each field with the usual
 * multiply-by-31 scheme.
 */
package unnamed

import coil.request.CachePolicy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import okhttp3.Headers

class ImageRequestOptions(
    val context: Context,
    val config: Bitmap.Config,
    val colorSpace: ColorSpace?,
    val scale: ImageConfig,
    val precision: PrecisionMode,
    val allowRgb565: Boolean,
    val premultipliedAlpha: Boolean,
    val allowHardware: Boolean,
    val diskCacheKey: String?,
    val headers: Headers,
    val size: SizeSpec,
    val parameters: Parameters,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy
) {
    /**
     * Short-circuits on identity, then rejects any other type before comparing fields one by one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRequestOptions) return false
        return this.context == other.context &&
            this.config == other.config &&
            (Build.VERSION.SDK_INT < 26 || this.colorSpace == other.colorSpace) &&
            this.scale == other.scale &&
            this.precision == other.precision &&
            this.allowRgb565 == other.allowRgb565 &&
            this.premultipliedAlpha == other.premultipliedAlpha &&
            this.allowHardware == other.allowHardware &&
            this.diskCacheKey == other.diskCacheKey &&
            this.headers == other.headers &&
            this.size == other.size &&
            this.parameters == other.parameters &&
            this.memoryCachePolicy == other.memoryCachePolicy &&
            this.diskCachePolicy == other.diskCachePolicy &&
            this.networkCachePolicy == other.networkCachePolicy
    }

    /**
     * Starts from the context hash; each later field multiplies the running total by 31 and adds
     * its own hash, so field order changes the result.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = result * 31 + config.hashCode()
        // A null colorSpace or diskCacheKey adds 0.
        result = result * 31 + (colorSpace?.hashCode() ?: 0)
        result = result * 31 + scale.hashCode()
        result = result * 31 + precision.hashCode()
        result = result * 31 + allowRgb565.hashCode()
        result = result * 31 + premultipliedAlpha.hashCode()
        result = result * 31 + allowHardware.hashCode()
        result = result * 31 + (diskCacheKey?.hashCode() ?: 0)
        result = result * 31 + headers.hashCode()
        // Hashes size.value and parameters.entries rather than the wrappers themselves.
        result = result * 31 + size.value.hashCode()
        result = result * 31 + parameters.entries.hashCode()
        result = result * 31 + memoryCachePolicy.hashCode()
        result = result * 31 + diskCachePolicy.hashCode()
        result = result * 31 + networkCachePolicy.hashCode()
        return result
    }
}
