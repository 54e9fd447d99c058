package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Hilt's Preconditions.checkState and ContextCompat.getColor under the name their callers use,
 * plus the error-type name that shares this name.
 */
object Preconditions {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        dagger.hilt.internal.Preconditions.checkState(expression, message)
    }

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** The analytics name of an error type: its class's simple name. */
    @JvmStatic
    fun describe(value: Any): String = value.javaClass.simpleName
}
