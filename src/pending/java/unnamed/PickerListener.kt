package unnamed

import android.content.DialogInterface
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment

/** The birth date picker closed: the date field gives up focus, so a tap opens the picker again. */
class PickerListener(
    private val fragment: SignupFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (fragment.view != null) fragment.binding.birthDateInput.clearFocus()
    }
}
