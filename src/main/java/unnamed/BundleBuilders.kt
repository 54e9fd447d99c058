package unnamed

import android.os.Bundle

/** androidx.core.os.bundleOf under the name its callers use. */
object BundleBuilders {
    @JvmStatic
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
