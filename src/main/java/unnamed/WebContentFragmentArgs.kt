/*
 * Holds the navigation arguments for a web content screen and reads them from a Bundle. webPage
 * falls back to "terms" when its key is absent, and loadUrl stays null when its key is absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebContentFragmentArgs(val webPage: String, val loadUrl: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebContentFragmentArgs? {
            bundle.classLoader = WebContentFragmentArgs::class.java.classLoader
            val __webPage: String
            if (bundle.containsKey("webPage")) {
                __webPage = bundle.getString("webPage")
                    ?: run {
                        // A webPage key that is present but holds null is reported, and no
                        // arguments object is returned.
                        Logger3.reportIllegalArgument("Argument \"webPage\" is marked as non-null but was passed a null value.")
                        return null
                    }
            } else {
                __webPage = "terms"
            }
            return WebContentFragmentArgs(__webPage, if (bundle.containsKey("loadUrl")) bundle.getString("loadUrl") else null)
        }
    }
}
