package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx.viewbinding.ViewBindings.findChildViewById (id first) under the name its callers use. */
object UiUtils {
    @JvmStatic fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
