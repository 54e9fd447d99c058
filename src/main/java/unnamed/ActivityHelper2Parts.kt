package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup

/** How far a view is moved along its slide axis inside its parent. */
interface ViewTranslator {
    fun translationOf(view: View, group: ViewGroup): Float
}

/** A tappable run of text that runs [action], drawn in [color] (or the link color) with or without underline. */
class LinkSpan(private val action: () -> Unit, private val color: Int?, private val isUnderlineText: Boolean) : ClickableSpan() {
    override fun onClick(widget: View) {
        action()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (color != null) ds.color = color
        ds.isUnderlineText = isUnderlineText
    }
}

/** A group of groups: named groups resolved together (a missing name adds null). */
class ListHolder {
    @JvmField
    val items = ArrayList<ListHolder?>()

    fun add(item: ListHolder?) {
        items.add(item)
    }
}
