package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Full-screen layouts drawn edge to edge: the root keeps clear of the status bar and [bottomView]
 * (the button row) of the navigation bar, each on top of its own padding.
 */
fun View.setupEdgeToEdge(bottomView: View) {
    val top = paddingTop
    val bottom = bottomView.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { root, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        root.setPadding(root.paddingLeft, top + bars.top, root.paddingRight, root.paddingBottom)
        bottomView.setPadding(bottomView.paddingLeft, bottomView.paddingTop, bottomView.paddingRight, bottom + bars.bottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
