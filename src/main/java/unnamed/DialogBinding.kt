/*
 * Holds the views of one inflated dialog_code_verification layout. They are looked up once in
 * inflate, so callers can set titles, messages and button actions without their own findViewById
 * calls. The ConstraintLayout root is kept privately and handed out through getRoot for
 * ViewBinding users.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import com.dramenix.gameservices.R
import com.google.android.material.button.MaterialButton

/**
 * View binding of dialog_code_verification, the app's two-button message dialog (also the
 * session-expired dialog: log in = the positive button, log out = the negative one).
 */
class DialogBinding(
    private val rootView: ConstraintLayout,
    val guideline: Guideline,
    val divider: View,
    val icon: ImageView,
    val message: TextView,
    val negativeButton: MaterialButton,
    val positiveButton: MaterialButton,
    val supportButton: MaterialButton,
    val supportDivider: View,
    val title: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * These are second names only, so a listener set through either name lands on the same button.
     */
    val logInButton: MaterialButton get() = positiveButton
    val logOutButton: MaterialButton get() = negativeButton

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): DialogBinding {
            // Passing false leaves the view unattached, so the caller adds it, typically as a
            // dialog's content. A layout whose root is not a ConstraintLayout fails this cast with
            // ClassCastException.
            val view = inflater.inflate(R.layout.dialog_code_verification, container, false) as ConstraintLayout
            // The arguments follow the constructor's order. No id is checked here, so a missing
            // view surfaces as a NullPointerException from Kotlin's non-null parameter check.
            return DialogBinding(
                view, view.findViewById(R.id.dialogButtonGuideline), view.findViewById(R.id.dialog_divider),
                view.findViewById(R.id.dialog_icon), view.findViewById(R.id.dialog_message),
                view.findViewById(R.id.dialog_negative_button), view.findViewById(R.id.dialog_positive_button),
                view.findViewById(R.id.dialog_support_button), view.findViewById(R.id.dialog_support_divider),
                view.findViewById(R.id.dialog_title),
            )
        }
    }
}
