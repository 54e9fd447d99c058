package unnamed

import android.graphics.Outline
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.View
import android.view.ViewOutlineProvider
import java.io.IOException

/** Clips a saved payment method's row to the inside of its border: inset by the border width, with the inner radius. */
class SavedMethodOutlineProvider(private val strokeWidth: Float, private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val inset = strokeWidth.toInt()
        outline.setRoundRect(inset, inset, view.width - inset, view.height - inset, radius)
    }
}

/** Recomputes the outline whenever the row's size changes. */
class SavedMethodLayoutListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) v.invalidateOutline()
    }
}

/** Draws the covered text in [typeface], keeping the style bits the typeface lacks. */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        val oldStyle = paint.typeface?.style ?: 0
        val missing = oldStyle and typeface.style.inv()
        if (missing and Typeface.BOLD != 0) paint.isFakeBoldText = true
        if (missing and Typeface.ITALIC != 0) paint.textSkewX = -0.25f
        paint.typeface = typeface
    }
}

/** Failures while reading font metadata. */
object ReadErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IOException(message)
}
