package unnamed

import android.view.View

/** Shows an overflow menu popup anchored to a view. */
interface PopupMenuHelper {
  val anchorView: View?

  fun isShowing(): Boolean

  fun showPopup(xOffset: Int, yOffset: Int, useOffsets: Boolean, showTitle: Boolean)
}
