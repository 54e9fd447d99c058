package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/** ContextCompat.getColor: a colour resource for [context]'s theme. */
fun colorCompat(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

/** The colour resource a theme attribute points at in [view]'s theme (0 when it points at none). */
fun resolveThemeResId(attr: Int, view: View): Int {
    val value = TypedValue()
    view.context.theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

/** AppCompatResources.getDrawable for this context. */
fun Context.drawable(resId: Int): Drawable? = AppCompatResources.getDrawable(this, resId)
