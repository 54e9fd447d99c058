package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Hilt's Preconditions.checkState and ContextCompat.getColor under the name their callers use. */
object SupportUtils {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        dagger.hilt.internal.Preconditions.checkState(expression, message)
    }

    @JvmStatic fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
