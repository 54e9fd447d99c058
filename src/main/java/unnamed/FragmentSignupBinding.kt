/*
 * Holds the signup screen's views; the birth date, email and state inputs each have an error text
 * beside them, while the name and zip code inputs have none.
 */
package unnamed

import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of fragment_signup (the views SignupFragment keeps). */
class FragmentSignupBinding(
    private val rootView: ScrollView,
    val backButton: BackButtonBinding,
    val birthDateError: TextView,
    val birthDateInput: EditText,
    val emailError: TextView,
    val emailInput: EditText,
    val firstNameInput: EditText,
    val lastNameInput: EditText,
    val progress: ProgressBar,
    val scrollView: ScrollView,
    val stateError: TextView,
    val stateInput: EditText,
    val submitButton: MaterialButton,
    val zipCodeInput: EditText,
) : ViewBinding {
    /**
     * Returns rootView, which is kept apart from the scrollView field though both are ScrollViews.
     */
    override fun getRoot(): ScrollView = rootView
}
