package unnamed

import android.content.Context
import kotlin.math.max

/**
 * A [SizeProvider] based on the screen's display metrics, setting both the width and height to be the
 * maximum of the display width and height.
 */
class DisplayMetricsSizeProvider(val context: Context) : SizeProvider {
    /**
     * Taking the larger side gives one square size in either orientation, e.g. 1080 by 2400 yields
     * 2400 by 2400.
     */
    override fun size(request: SizeRequest): ImageConfig {
        val displayMetrics = context.resources.displayMetrics
        val measuredSize: Int = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val imageLength = PixelDimension(measuredSize)

        return ImageConfig(imageLength, imageLength)
    }

    /**
     * Equality and hash rest only on context, so providers sharing a context compare equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is DisplayMetricsSizeProvider) {
            return false
        }
        return (context == obj.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
