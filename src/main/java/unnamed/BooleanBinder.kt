package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour look-ups under the name their callers use. */
object BooleanBinder {
    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun color(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
