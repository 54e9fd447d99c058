/*
 * Collects flow values on behalf of ProfileFragment, with a byte choosing the role. Mode 0 renders
 * ProfileUiState into the bound views. Any other mode turns a ProfileEvent into an error dialog.
 * Equality and hashing both go through getFunctionDelegate, which names the fragment method for
 * the mode, so two adapters for the same fragment and mode compare equal.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import com.dramenix.gameservices.feature.profile.ui.ProfileFragment

class ProfileFlowAdapter(
    private val fragment: ProfileFragment,
    private val kind: Byte
) : nj1<Any?>, oq1 {

    /**
     * Values are cast without checking, so a value of the wrong type for the mode throws a
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        // Besides 0, any other value of kind is treated as the event mode.
        when (kind.toInt()) {
            0 -> {
                // render(ProfileUiState)
                val state = value as ProfileUiState

                // Toggle loading state visibility
                (fragment.binding.progressView as CircularProgressView).setVisibility(if (state.isLoading) View.VISIBLE else View.GONE)
                (fragment.binding.scrollView as NestedScrollView).setVisibility(if (state.isLoading) View.GONE else View.VISIBLE)
                (fragment.binding.contentLayout as LinearLayout).setVisibility(if (state.isLoading) View.GONE else View.VISIBLE)

                // Populate text fields, defaulting to "not_added" if blank
                (fragment.binding.firstNameItem as SettingsSubGroupLayout).valueText.setText(
                    if (state.firstName.isNotBlank()) state.firstName else fragment.getString(R.string.not_added)
                )
                (fragment.binding.lastNameItem as SettingsSubGroupLayout).valueText.setText(
                    if (state.lastName.isNotBlank()) state.lastName else fragment.getString(R.string.not_added)
                )
                (fragment.binding.dateOfBirthItem as SettingsSubGroupLayout).valueText.setText(
                    if (state.dateOfBirth.isNotBlank()) state.dateOfBirth else fragment.getString(R.string.not_added)
                )

                (fragment.binding.phoneNumberItem as SettingsSubGroupLayout).valueText.setText(state.phoneNumber)
                (fragment.binding.zipCodeItem as SettingsSubGroupLayout).valueText.setText(state.zipCode)
                (fragment.binding.emailItem as SettingsSubGroupLayout).valueText.setText(state.email)
            }
            else -> {
                // handleEvent(ProfileEvent)
                val event = value as ProfileEvent?
                if (event != null) {
                    val context = fragment.requireContext()
                    val title = fragment.getString(R.string.error_went_wrong)
                    // The event supplies only a string resource id, which is resolved here; the
                    // title and button text are fixed.
                    val message = fragment.getString(event.messageRes)
                    val positiveButton = fragment.getString(R.string.action_close)

                    ViewFactory.show(
                        context,
                        DialogRequest(
                            title,
                            message,
                            positiveButton = positiveButton
                        )
                    )
                } else {
                    // A null event is reported as an unexpected branch and no dialog is shown.
                    Check.unexpectedBranch()
                }
            }
        }
    }

    /**
     * The other object must implement both interfaces; the result then depends on comparing the
     * references built fresh by getFunctionDelegate on each call.
     */
    override fun equals(other: Any?): Boolean {
        return other is nj1<*> &&
               other is oq1 &&
               getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Points at render for mode 0 and at handleEvent for every other mode, bound to this fragment.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind.toInt()) {
            0 -> FunctionReferenceBase(
                2,
                fragment,
                ProfileFragment::class.java,
                "render",
                "render(Lcom/dramenix/gameservices/feature/profile/ui/models/ProfileUiState;)V",
                4
            )
            else -> FunctionReferenceBase(
                2,
                fragment,
                ProfileFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/profile/ui/models/ProfileEvent;)V",
                4
            )
        }
    }

    /**
     * Uses the same delegate as equals, so adapters that compare equal also hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
