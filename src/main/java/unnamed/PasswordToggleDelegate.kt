package unnamed

import android.widget.EditText

/** End-icon delegate that shows or hides its password field; [refreshState] updates the icon. */
interface PasswordToggleDelegate {
  val editText: EditText

  fun refreshState()
}
