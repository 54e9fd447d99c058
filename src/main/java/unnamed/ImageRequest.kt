/*
 * Holds every setting for one image load: the source data, where the result goes and who hears
 * about it, decode options, a cache policy per layer, a dispatcher per pipeline stage, preview
 * size, scale, defaults, lifecycle and tags. All properties are fixed at construction and nothing
 * is mutated afterwards. Equality compares the properties as values, and the hash code folds them,
 * together with fixed filler slots, into one Int in a set order.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import okhttp3.Headers

/**
 * A request to load an image.
 */
public class ImageRequest(
    public val context: Context,
    public val data: Any,
    public val target: AnimatableImageObserver?,
    public val listener: ImageRequestListener?,
    public val bitmapConfig: Bitmap.Config,
    public val colorSpace: ColorSpace,
    public val transformations: List<Any>,
    public val precision: Precision,
    public val headers: Headers,
    public val parameters: RequestParameters,
    public val allowHardware: Boolean,
    public val allowRgb565: Boolean,
    public val memoryCachePolicy: CachePolicy,
    public val diskCachePolicy: CachePolicy,
    public val networkCachePolicy: CachePolicy,
    public val interceptorDispatcher: IoDispatcher,
    public val fetcherDispatcher: IoDispatcher,
    public val decoderDispatcher: IoDispatcher,
    public val transformationDispatcher: IoDispatcher,
    public val transitionFactory: TransitionFactory,
    public val previewSize: PreviewSize,
    public val scale: Scale,
    public val defaults: Parameters,
    public val lifecycle: RequestLifecycle,
    public val tags: ImageRequestConfig
) {

    /**
     * Identity is checked first; otherwise the other object must be an ImageRequest and every
     * property must match by ==, with the && chain stopping at the first mismatch.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is ImageRequest && context == other.context
                && data == other.data
                && target == other.target
                && listener == other.listener
                && bitmapConfig == other.bitmapConfig
                && colorSpace == other.colorSpace
                && transformations == other.transformations
                && precision == other.precision
                && headers == other.headers
                && parameters == other.parameters
                && allowHardware == other.allowHardware
                && allowRgb565 == other.allowRgb565
                && memoryCachePolicy == other.memoryCachePolicy
                && diskCachePolicy == other.diskCachePolicy
                && networkCachePolicy == other.networkCachePolicy
                && interceptorDispatcher == other.interceptorDispatcher
                && fetcherDispatcher == other.fetcherDispatcher
                && decoderDispatcher == other.decoderDispatcher
                && transformationDispatcher == other.transformationDispatcher
                && transitionFactory == other.transitionFactory
                && previewSize == other.previewSize
                && scale == other.scale
                && defaults == other.defaults
                && lifecycle == other.lifecycle
                && tags == other.tags

    /**
     * Uses the multiply-by-31-then-add scheme, so order matters and swapping two lines changes the
     * result; with a context hash of 2 and a data hash of 5, the first two steps give 2 and then
     * 31*2+5 = 67.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + data.hashCode()
        // The target contributes only its imageView's hash, or 0 when either the target or its
        // imageView is null.
        result = 31 * result + (target?.imageView?.hashCode() ?: 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        // Slots that always hash to zero
        result = 31 * result
        result = 31 * result
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result
        result = 31 * result + colorSpace.hashCode()
        result = 31 * result
        result = 31 * result
        result = 31 * result + transformations.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + headers.hashCode()
        // Parameters, and defaults further down, are hashed through their entries collections
        // rather than through the objects themselves.
        result = 31 * result + parameters.entries.hashCode()
        // Slots that always hold true
        result = 31 * result + true.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, so each fixed slot here adds 1231
        // after the multiply.
        result = 31 * result + true.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        result = 31 * result + interceptorDispatcher.hashCode()
        result = 31 * result + fetcherDispatcher.hashCode()
        result = 31 * result + decoderDispatcher.hashCode()
        result = 31 * result + transformationDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + previewSize.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + defaults.entries.hashCode()
        // Slots that always hash to zero
        repeat(7) { result = 31 * result }
        // Before the lifecycle hash goes in, the running value has been multiplied by 31 seven
        // times with nothing added.
        result = 31 * result + lifecycle.hashCode()
        result = 31 * result + tags.hashCode()
        // Int multiplication wraps on overflow, so large intermediate values never throw.
        return result
    }
}
