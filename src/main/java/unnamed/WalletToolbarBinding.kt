/*
 * Binds the wallet toolbar layout: the given view is taken as the ConstraintLayout root, and its
 * back button is looked up by id.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramenix.gameservices.R

/** View binding of view_wallet_toolbar (included in activity_main as wallet_toolbar). */
class WalletToolbarBinding(val root: ConstraintLayout, val backButton: ImageButton) {
    companion object {
        @JvmStatic
        fun bind(view: View): WalletToolbarBinding {
            // A missing back button fails here, naming the missing id's resource.
            val backButton = view.findViewById<ImageButton>(R.id.back_button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.back_button))
            // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
            return WalletToolbarBinding(view as ConstraintLayout, backButton)
        }
    }
}
