/*
 * Bridges ContactSupportFragment to two flows, chosen by variant. With variant 0, each emitted
 * value is cast to ContactSupportUiState and pushed onto the text fields, submit button, form
 * visibility, status overlay and send control. With any other variant, each value is cast to
 * ContactSupportEvent and shown as an error dialog. getFunctionDelegate returns the fragment
 * method that matches the variant, and equals and hashCode both go through that delegate. emit
 * casts without checking, so the variant must match the flow being collected or a
 * ClassCastException follows.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.profile.ui.ContactSupportFragment
import java.util.Objects
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector binder that either renders ContactSupportUiState on the ContactSupportFragment (variant 0) or
 * presents ContactSupportEvent events as a dialog (any other variant).
 */
class ContactSupportBinder(
    val fragment: ContactSupportFragment,
    val variant: Byte,
) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * Picks the fragment method this collector stands for, and equality depends on that choice.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (variant) {
            0.toByte() -> fragment::render
            else -> fragment::handleEvent
        }

    override suspend fun emit(value: Any?) {
        when (variant) {
            0.toByte() -> {
                val state = value as ContactSupportUiState
                // Text syncing runs only while the nullable _binding is present; the rest of the
                // method reads the binding through fragment.binding instead.
                val current = fragment._binding
                if (current != null) {
                    val form = current.form
                    val subjectField = form.tertiary as EditText
                    val messageField = form.secondary as EditText
                    val currentSubject = subjectField.text?.toString().orEmpty()
                    val currentMessage = messageField.text?.toString().orEmpty()

                    // Fields are rewritten only when they differ from the state, so an emission
                    // whose text already matches leaves the fields and their cursor untouched.
                    if (currentSubject != state.subject || currentMessage != state.message) {
                        // Flag stays set while the fields are overwritten from the state.
                        fragment.inputsValid = true
                        if (currentSubject != state.subject) {
                            subjectField.setText(state.subject)
                            // Moves the cursor to the end of the new text: a subject of "Help"
                            // puts the selection at 4.
                            subjectField.setSelection(state.subject.length)
                        }
                        if (currentMessage != state.message) {
                            messageField.setText(state.message)
                            messageField.setSelection(state.message.length)
                        }
                        fragment.inputsValid = false
                    }
                }

                val b = fragment.binding
                val submitBtn = b.submitButton as MaterialButton
                // Sending always disables the button; otherwise a null status follows isValid, and
                // SUCCESS or FAILED always enable it. For example, isSending=false, status=FAILED
                // and isValid=false gives enabled.
                val enableSend = !state.isSending && when (state.status) {
                    null -> state.isValid
                    ContactUsStatus.SUCCESS, ContactUsStatus.FAILED -> true
                }
                submitBtn.isEnabled = enableSend

                // The form body and the contact options share one visibility, and GONE also
                // removes them from layout.
                val formVis = if (state.showForm) View.VISIBLE else View.GONE
                (b.form.primary as LinearLayout).visibility = formVis
                (b.contactOptions as LinearLayout).visibility = formVis

                // The status overlay is shown for any non-null status and hidden when the status
                // is null.
                val ov = b.state
                (ov.handle as LinearLayout).visibility = if (state.status != null) View.VISIBLE else View.GONE

                // The separate send control needs chat enabled and no send in progress.
                fragment.setSendEnabled(state.chatEnabled && !state.isSending)
                (b.form.tertiary as EditText).applyFieldState(state.subject.isNotEmpty(), false)
                (b.form.secondary as EditText).applyFieldState(state.message.isNotEmpty(), false)

                // Icon, title, description and button label follow the status; a null status only
                // resets the button label, since the overlay is hidden then.
                when (state.status) {
                    ContactUsStatus.SUCCESS -> {
                        // The keyboard is hidden only on success, not on failure.
                        fragment.hideKeyboard()
                        (ov.store as ImageView).setImageResource(R.drawable.ic_attention)
                        (ov.target as TextView).setText(R.string.contact_us_success_title)
                        (ov.queue as TextView).setText(R.string.contact_us_success_desc)
                        submitBtn.setText(R.string.go_back)
                    }
                    ContactUsStatus.FAILED -> {
                        (ov.store as ImageView).setImageResource(R.drawable.ic_error_64)
                        (ov.target as TextView).setText(R.string.contact_us_fail_title)
                        (ov.queue as TextView).setText(R.string.contact_us_fail_desc)
                        submitBtn.setText(R.string.action_try_again)
                    }
                    null -> submitBtn.setText(R.string.send_message)
                }
            }
            else -> {
                // requireContext throws if the fragment is not attached, and
                // Objects.requireNonNull throws NullPointerException on a null string.
                val event = value as ContactSupportEvent
                val ctx = fragment.requireContext()
                ctx.createDialog(
                    DialogRequest(
                        title = fragment.getString(R.string.error_went_wrong),
                        message = Objects.requireNonNull(fragment.getString(event.messageRes)),
                        positiveText = Objects.requireNonNull(fragment.getString(R.string.action_try_again)),
                    )
                )
            }
        }
    }

    /**
     * Only objects that are both a FlowCollector and a FunctionAdapter can be equal, and then only
     * when their delegates compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FlowCollector<*>) return false
        if (other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate that equals compares, so equal binders hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
