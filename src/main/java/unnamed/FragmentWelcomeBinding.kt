/*
 * Holds the welcome screen's login/sign-up button and progress bar; the kind argument is accepted
 * and dropped, so bindings of any kind hold the same views.
 */
package unnamed

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** View binding of fragment_welcome (the views WelcomeFragment keeps). */
class FragmentWelcomeBinding(
    private val rootView: ConstraintLayout,
    val loginSignupButton: MaterialButton,
    val progress: ProgressBar,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
