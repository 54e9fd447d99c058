/*
 * Forwards to ViewCompat, which installs the insets listener on the view; a null listener removes
 * the current one.
 */
package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

/** ViewCompat.setOnApplyWindowInsetsListener under the name its callers use. */
object WindowInsetsHelper {
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }
}
