package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx.viewbinding.ViewBindings.findChildViewById, id first, under the names its callers use. */
object ViewLookup {
    @JvmStatic fun findChildViewById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
    @JvmStatic fun findChild(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** The same, typed by the caller: findChild<TextView>(id, root). */
    @JvmName("findChildTyped")
    @JvmStatic fun <T : View> findChild(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)
    @JvmStatic fun findChildById(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
