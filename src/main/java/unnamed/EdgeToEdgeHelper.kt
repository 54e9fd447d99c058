package unnamed

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Edge-to-edge inset handling (androidx.core ViewCompat / WindowInsetsCompat) under the names its
 * callers use: a view keeps its own padding and gets the system bars' (and, where it holds
 * inputs, the keyboard's) bottom inset added to it. Plus the small helpers that share this name.
 */
object EdgeToEdgeHelper {

    private val BARS = WindowInsetsCompat.Type.systemBars()
    private val BARS_AND_IME = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()

    /** Bottom padding of [target] = its own + the bottom inset of [types], read on [root]. */
    private fun padBottom(root: View, target: View, types: Int) {
        val ownBottom = target.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            target.updatePadding(bottom = ownBottom + insets.getInsets(types).bottom)
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }

    @JvmStatic fun apply(view: View) = padBottom(view, view, BARS)
    @JvmStatic fun applyTo(view: View) = padBottom(view, view, BARS)
    @JvmStatic fun setup(view: View) = padBottom(view, view, BARS)
    @JvmStatic fun applySafePadding(view: View) = padBottom(view, view, BARS)
    @JvmStatic fun applySystemBarPadding(view: View) = padBottom(view, view, BARS)
    @JvmStatic fun applyInsets(view: View) = padBottom(view, view, BARS)

    /** The insets read on [root] pad [target] (bars and keyboard), e.g. a bottom button panel. */
    @JvmStatic fun applyInsets(root: View, target: View) = padBottom(root, target, BARS_AND_IME)
    @JvmStatic fun applyWindowInsets(root: View, target: View) = padBottom(root, target, BARS_AND_IME)
    @JvmStatic fun applyScrollWindowInsets(root: View, scrollView: View) = padBottom(root, scrollView, BARS_AND_IME)

    /** The insets read on [scrollView] pad [target]. */
    @JvmStatic fun applyWindowInsetsPadding(target: View, scrollView: View) = padBottom(scrollView, target, BARS_AND_IME)

    /** The list scrolls under the bars: its bottom padding takes the inset and it does not clip to padding. */
    @JvmStatic
    fun applyListInsets(container: View, list: ViewGroup) {
        list.clipToPadding = false
        padBottom(container, list, BARS)
    }

    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener?) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /** When focus lands in [input], [scrollContent]'s scroll parent brings it into view. */
    @JvmStatic
    fun applyScroll(input: View, scrollContent: View) {
        input.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            var v: View? = newFocus
            while (v != null && v !== input) v = v.parent as? View
            if (v === input) {
                scrollContent.post {
                    val rect = Rect(0, 0, input.width, input.height)
                    input.requestRectangleOnScreen(rect, false)
                }
            }
        }
    }

    @JvmStatic
    fun showSuccessToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSuccessToast(context: Context, messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
    }

    /** ContextCompat's attribution tag: the context's on API 30+, else null. */
    @JvmStatic
    fun getAttributionTag(context: Context): String? =
        if (Build.VERSION.SDK_INT >= 30) context.attributionTag else null
}
