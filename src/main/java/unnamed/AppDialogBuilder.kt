package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dramenix.gameservices.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Builds a dialog around a custom view with one positive ("OK") button; build() hands back the
 * Material alert-dialog builder, whose create() makes the dialog.
 */
class AppDialogBuilder(private val context: Context) {
    private var view: View? = null
    private var positiveListener: DialogInterface.OnClickListener? = null

    fun setView(view: View): AppDialogBuilder = apply { this.view = view }

    fun setPositiveButton(listener: DialogInterface.OnClickListener): AppDialogBuilder = apply { positiveListener = listener }

    fun build(): AlertDialog.Builder {
        val builder = MaterialAlertDialogBuilder(context)
        view?.let { builder.setView(it) }
        positiveListener?.let { builder.setPositiveButton(R.string.ok, it) }
        return builder
    }
}
