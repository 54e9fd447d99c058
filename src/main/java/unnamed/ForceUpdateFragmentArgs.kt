/*
 * Carries the optional download URL in a Bundle under "downloadUrl"; a missing key reads back as
 * null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of forceUpdateFragment and forceReinstallFragment (nav_graph: downloadUrl, nullable). */
data class ForceUpdateFragmentArgs(val downloadUrl: String? = null) : NavArgs {
    /**
     * A null URL is still stored, so the key exists and reads back as null.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("downloadUrl", downloadUrl) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForceUpdateFragmentArgs {
            bundle.classLoader = ForceUpdateFragmentArgs::class.java.classLoader
            return ForceUpdateFragmentArgs(if (bundle.containsKey("downloadUrl")) bundle.getString("downloadUrl") else null)
        }
    }
}
