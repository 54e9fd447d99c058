package unnamed

import android.content.Context

/** Hilt's FragmentGetContextFix flag (see CommonExtensions) under the name its callers use. */
object ContextFlags {
    @JvmStatic fun isContextFixDisabled(context: Context?): Boolean = CommonExtensions.isGetContextFixDisabled(context)
}
