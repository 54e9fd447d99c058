/*
 * Connects a signup fragment's flows to its views. Each instance runs in one mode, and emit casts
 * every value to SignupUiState or SignupEvent to match it. State values redraw the whole form:
 * enabled flags, text, error labels, per-field styling, and the not-verified snackbar. Event
 * values navigate after a successful signup, show an error dialog, or mark one invalid field.
 * Equality and hashing depend on the fragment method that the mode maps to.
 */
package unnamed

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.SignupFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

// Mode 0 collects the UI state, any other mode collects one-off signup events.
class SignupFlowCollector(
    private val fragment: SignupFragment,
    private val _function_unused_render_state: Byte,
) : FlowCollector<Any>, FunctionAdapter {

    override suspend fun emit(value: Any) {
        when (_function_unused_render_state.toInt()) {
            0 -> {
                // Nothing checks the type before this cast, so a value that does not match the
                // mode throws ClassCastException.
                val state = value as SignupUiState
                with(fragment.binding) {
                    submitButton.isEnabled = state.isSubmitEnabled
                    progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                    // All five text inputs follow the inverse of isLoading, so the form stays
                    // locked for as long as a request is in progress.
                    firstNameInput.isEnabled = !state.isLoading
                    lastNameInput.isEnabled = !state.isLoading
                    emailInput.isEnabled = !state.isLoading
                    birthDateInput.isEnabled = !state.isLoading
                    postalCodeInput.isEnabled = !state.isLoading

                    // The flag stays raised only while these programmatic writes run. Anything
                    // that reads it can then tell state-driven text apart from user typing.
                    fragment.ignoreTextChanges = true
                    fragment.setTextIfChanged(firstNameInput, state.firstName)
                    fragment.setTextIfChanged(lastNameInput, state.lastName)
                    fragment.setTextIfChanged(emailInput, state.email)
                    fragment.setTextIfChanged(birthDateInput, state.birthDate)
                    fragment.setTextIfChanged(postalCodeInput, state.postalCode)
                    // Unlike the other fields, this one is rewritten on every emission. When no
                    // state is selected it gets an empty string.
                    stateInput.setText(state.selectedState?.localName.orEmpty())
                    fragment.ignoreTextChanges = false

                    emailError.visibility = if (state.emailErrorVisible) View.VISIBLE else View.GONE
                    // When birthDateErrorRes is null, the label is hidden and its old text is left
                    // in place.
                    birthDateError.visibility =
                        if (state.birthDateErrorRes != null) View.VISIBLE else View.GONE
                    state.birthDateErrorRes?.let { birthDateError.setText(it) }

                    // hasContent comes from the state strings, not the widget text, so styling
                    // matches what was just written above.
                    updateFieldState(
                        firstNameInput,
                        hasContent = state.firstName.isNotEmpty(),
                        hasError = false
                    )
                    updateFieldState(
                        lastNameInput,
                        hasContent = state.lastName.isNotEmpty(),
                        hasError = false
                    )
                    updateFieldState(
                        emailInput,
                        hasContent = state.email.isNotEmpty(),
                        hasError = state.emailErrorVisible
                    )
                    updateFieldState(
                        birthDateInput,
                        hasContent = state.birthDate.isNotEmpty(),
                        hasError = state.birthDateErrorRes != null
                    )
                    updateFieldState(
                        postalCodeInput,
                        hasContent = state.postalCode.isNotEmpty(),
                        hasError = false
                    )
                    stateInput.isClickable = !state.isLoading
                    // The state picker counts as erroneous if either the list failed to load or
                    // the selection could not be resolved.
                    updateFieldState(
                        stateInput,
                        hasContent = state.selectedState != null,
                        hasError = state.statesLoadFailed || state.stateResolveFailed
                    )
                    statesError.visibility =
                        if (state.statesLoadFailed || state.stateResolveFailed) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // A load failure takes priority over a resolve failure. For example, when both
                    // flags are true, the load-failed message is shown. When neither is true, the
                    // text is emptied while the label is hidden.
                    statesError.text = when {
                        state.statesLoadFailed -> fragment.getString(R.string.signup_states_load_failed)
                        state.stateResolveFailed -> fragment.getString(R.string.signup_state_resolve_failed)
                        else -> ""
                    }

                    // The snackbar logic is skipped when the fragment has no view, because there
                    // would be no anchor to attach it to.
                    if (fragment.view != null) {
                        if (state.showNotVerifiedSnackbar) {
                            // A snackbar is created only when pendingCleanup is empty, so repeated
                            // state emissions with the flag still set do not stack new snackbars.
                            if (fragment.pendingCleanup == null) {
                                fragment.pendingCleanup?.tracker?.dismiss(3)
                                fragment.pendingCleanup = null
                                fragment.pendingCleanup = EdgeToEdgeHelper.showNotVerifiedSnackbar(
                                    context = fragment.requireContext(),
                                    anchor = scrollView,
                                    manageFields = { fragment.setFormFieldsFocusable(it) },
                                    onDismissed = fragment.viewModel::clearNotVerifiedSnackbar,
                                    onRetry = { fragment.viewModel.retrySignUp() }
                                )
                            }
                        } else {
                            // When the flag is false, any open snackbar is dismissed and its
                            // handle dropped, so a later true value can show a new one.
                            fragment.pendingCleanup?.tracker?.dismiss(3)
                            fragment.pendingCleanup = null
                        }
                    }
                }
            }

            else -> {
                val event = value as SignupEvent
                when (event) {
                    is SignUpDoneEffect -> {
                        val navController = fragment.findNavController()
                        // Person accounts continue to the notification step and corporate accounts
                        // to the location step.
                        val directions = when (event.accountType) {
                            AccountType.ACCOUNT_TYPE_PERSON ->
                                ActionDirections(R.id.action_signup_to_notification)

                            AccountType.ACCOUNT_TYPE_CORPORATE ->
                                ActionDirections(R.id.action_signup_to_location)
                        }
                        navigateSafely(navController, R.id.signupFragment, directions)
                    }

                    is SignUpFailedEffect -> {
                        val errorKind = event.errorKind
                        val onEmailAlreadyUsed = fragment.viewModel::onEmailAlreadyUsed
                        // An email-in-use error is handed to the view model and shows no dialog.
                        if (errorKind == SignUpErrorKind.EmailInUse) {
                            onEmailAlreadyUsed()
                        } else {
                            val dialog: DialogSpec? = when (errorKind) {
                                SignUpErrorKind.Underage -> UnderageDialog
                                SignUpErrorKind.AccountLocked ->
                                    ExitDialog(ExitReason.ACCOUNT_LOCKED, R.string.exit_app)
                                SignUpErrorKind.Blocked -> BlockedDialog
                                SignUpErrorKind.RateLimited -> RateLimitedDialog
                                SignUpErrorKind.NetworkError ->
                                    MessageDialog(fragment.getString(R.string.network_problem))
                                SignUpErrorKind.GenericError ->
                                    MessageDialog(fragment.getString(R.string.error_went_wrong))
                                is SignUpErrorKind.UnknownErrorKind -> MessageDialog(
                                    errorKind.message ?: fragment.getString(R.string.error_went_wrong)
                                )
                                else -> null
                            }
                            if (dialog != null) {
                                showErrorDialog(fragment, dialog)
                            }
                        }
                    }

                    is InvalidField -> {
                        with(fragment.binding) {
                            val field = when (event.field) {
                                FormField.FIRST_NAME -> firstNameInput
                                FormField.LAST_NAME -> lastNameInput
                                FormField.EMAIL -> emailInput
                                FormField.BIRTH_DATE -> birthDateInput
                                FormField.POSTAL_CODE -> postalCodeInput
                                FormField.STATE -> stateInput
                            }
                            // Here hasContent is read from the widget's current text, because an
                            // event carries no field values.
                            updateFieldState(
                                field,
                                hasContent = !field.text.isNullOrEmpty(),
                                hasError = true
                            )
                            // Focus is requested only on focusable fields, because
                            // setFormFieldsFocusable can switch focusability off while the
                            // snackbar is managing the form.
                            if (field.isFocusable) field.requestFocus()
                            val onBirthDateValidationError =
                                fragment.viewModel::onBirthDateValidationError
                            // Birth-date errors go to the view model. Every other field reports
                            // its message in a dialog.
                            if (event.field == FormField.BIRTH_DATE) {
                                onBirthDateValidationError(event.messageRes)
                            } else {
                                showErrorDialog(
                                    fragment,
                                    MessageDialog(fragment.getString(event.messageRes))
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Two collectors are equal when their delegates are equal. Bound method references compare
     * their receiver and function, so collectors of the same mode on the same fragment are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> =
        when (_function_unused_render_state.toInt()) {
            0 -> fragment::renderState
            else -> fragment::handleEvent
        }

    /**
     * The hash is taken from the same delegate as equals, so equal collectors always hash alike.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
