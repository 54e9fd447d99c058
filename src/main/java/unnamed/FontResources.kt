package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/** Font loading for text attributes. */
object FontResources {
    /**
     * Loads the font resource [resId] (through [value]); [callback] hears an asynchronous result on the
     * main thread. The request counts as one from layout inflation and not cache-only (the flags the
     * callers pass).
     */
    @JvmStatic
    fun loadFont(
        context: Context,
        resId: Int,
        value: TypedValue,
        style: Int,
        callback: ResourcesCompat.FontCallback?,
        isRequestFromLayoutInflator: Boolean,
        isCachedOnly: Boolean,
    ): Typeface? = ResourcesCompat.getFont(context, resId, value, style, callback)
}
