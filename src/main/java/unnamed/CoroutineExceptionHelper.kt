package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AlertDialog

/** Dialog helpers shared by the dialog builders. */
object CoroutineExceptionHelper {
    /** Once shown, the dialog's own layout draws the card: the window behind it is made transparent. */
    @JvmStatic
    fun afterShow(dialog: AlertDialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
