package unnamed

import android.view.View
import com.google.android.material.color.MaterialColors

/** MaterialColors.getColor(view, attr): a theme colour attribute resolved for a view. */
object ThemeColors {
    @JvmStatic fun resolveColor(attr: Int, view: View): Int = MaterialColors.getColor(view, attr)
}
