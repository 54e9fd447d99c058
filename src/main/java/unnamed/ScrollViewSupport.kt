package unnamed

import android.view.View

/** A form in a scroll view: the system bars and the keyboard pad it (EdgeToEdgeHelper). */
object ScrollViewSupport {
    @JvmStatic fun attach(root: View, scrollView: View) = EdgeToEdgeHelper.applyScrollWindowInsets(root, scrollView)

    @JvmStatic fun trackFocus(input: View, scrollView: View) = EdgeToEdgeHelper.applyWindowInsetsPadding(input, scrollView)
}
