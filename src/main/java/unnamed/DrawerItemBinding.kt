/*
 * Binds a drawer item view to its icon, subtitle and title children. The companion bind looks up
 * each child by resource id and fails with a NullPointerException that names the missing id's
 * resource. It then wraps the root view, which must be a LinearLayout.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dramenix.gameservices.R

class DrawerItemBinding private constructor(
    private val rootView: LinearLayout,
    val drawerItemIcon: ImageView,
    val drawerItemSubtitle: TextView,
    val drawerItemTitle: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Children are looked up in the order icon, subtitle, title, so the first one missing is
         * the one reported.
         */
        fun bind(view: View): DrawerItemBinding {
            val drawerItemIcon = ViewLookup.findChild<ImageView>(
                R.id.drawerItemIcon, view) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.drawerItemIcon)!!}")
            val drawerItemSubtitle = ViewLookup.findChild<TextView>(
                R.id.drawerItemSubtitle, view) ?: throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(R.id.drawerItemSubtitle)!!}")
            val drawerItemTitle = ViewLookup.findChild<TextView>(R.id.drawerItemTitle, view) ?:
                                  throw NullPointerException(
                                      "Missing required view with ID: ${view.resources.getResourceName(
                                          R.id.drawerItemTitle)!!}")
            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return DrawerItemBinding(
                view as LinearLayout,
                drawerItemIcon,
                drawerItemSubtitle,
                drawerItemTitle
            )
        }
    }
}
