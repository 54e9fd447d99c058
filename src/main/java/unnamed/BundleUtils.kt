package unnamed

import android.util.TypedValue
import android.view.View

/** Theme attribute look-ups (Material's MaterialAttributes) under the name their callers use. */
object BundleUtils {
    /** The resource a theme attribute points at, resolved in the view's theme; throws when the theme lacks it. */
    @JvmStatic
    fun resolveAttribute(attr: Int, view: View): Int {
        val value = TypedValue()
        if (!view.context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException(view.resources.getResourceName(attr) + " is not set in the theme of " + view.javaClass.name)
        }
        return value.resourceId
    }

    @JvmStatic
    fun resolveAttr(attr: Int, view: View): Int = resolveAttribute(attr, view)

    /** A key present with a null value (androidx.savedstate's SavedStateReader.isNull). */
    @JvmStatic
    fun isNullValue(bundle: android.os.Bundle, key: String): Boolean =
        bundle.containsKey(key) && @Suppress("DEPRECATION") bundle.get(key) == null

    /** The int argument [key]; a missing one is an error (androidx.savedstate's SavedStateReader.getInt). */
    @JvmStatic
    fun getArgument(bundle: android.os.Bundle, key: String): Int {
        val value = bundle.getInt(key, Int.MIN_VALUE)
        if (value == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
            ArgumentErrors.throwMissing(key)
        }
        return value
    }
}
