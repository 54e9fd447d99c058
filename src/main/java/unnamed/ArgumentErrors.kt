package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import androidx.window.layout.WindowMetricsCalculator

/**
 * Argument and state checks (Guava/Media3 Assertions style) and two small library helpers that
 * share this name.
 */
object ArgumentErrors {
    @JvmStatic fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic fun checkArgument(expression: Boolean, message: String) {
        if (!expression) throw IllegalArgumentException(message)
    }

    @JvmStatic fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    @JvmStatic fun checkState(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic fun ensure(expression: Boolean, message: String) {
        if (!expression) throw IllegalStateException(message)
    }

    /** Guava's MathPreconditions.checkRoundingUnnecessary: an exact result was asked for but rounding was needed. */
    @JvmStatic fun checkRoundingUnnecessary(condition: Boolean) {
        if (!condition) throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }

    /** Navigation's missing required argument. */
    @JvmStatic fun throwMissing(key: String): Nothing =
        throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")

    /**
     * kotlinx.coroutines' systemProp: the long system property [name], or [default] when it is
     * not set; out of [min]..[max] is an error.
     */
    @JvmStatic fun systemProperty(default: Long, min: Long, max: Long, name: String): Long {
        val value = try { System.getProperty(name) } catch (e: SecurityException) { null } ?: return default
        val parsed = value.toLongOrNull() ?: error("System property '$name' has unrecognized value '$value'")
        if (parsed !in min..max) error("System property '$name' should be in range $min..$max, but is '$parsed'")
        return parsed
    }

    /** The current window's bounds (androidx.window WindowMetricsCalculator). */
    @JvmStatic fun windowBounds(context: Context): Rect {
        if (context is Activity) return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).bounds
        val metrics = context.resources.displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }
}
