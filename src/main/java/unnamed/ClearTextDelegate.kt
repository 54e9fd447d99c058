package unnamed

import android.widget.EditText

/** End-icon delegate that clears its field; [refreshState] updates the icon after the text changes. */
interface ClearTextDelegate {
  val editText: EditText

  fun refreshState()
}
