package unnamed

import android.view.Gravity
import androidx.appcompat.app.AlertDialog

/** The app's dialogs are AppCompat alert dialogs (androidx.appcompat AlertDialog), under the name their holders use. */
typealias AppDialog = AlertDialog

/** Centers the dialog's window on the screen. */
fun AppDialog.center() {
    window?.setGravity(Gravity.CENTER)
}
