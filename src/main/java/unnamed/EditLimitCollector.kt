/*
 * Drives an edit-limit bottom sheet from a view model's flows. One instance with kind 0 collects
 * UI states: it fills the limit inputs once, keeps the save button and rendering in step with each
 * state, and raises a blocking progress dialog while saving. An instance with any other kind
 * collects one-off events. Success closes the progress dialog, reports the change to the parent
 * fragment and navigates back. Failure closes the progress dialog and shows a single error alert.
 * Both instances share the progress-dialog field held on the fragment.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.responsiblegaming.ui.EditLimitBottomSheetFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects edit-limit UI state ([kind] 0) or one-off edit-limit events (any other kind) for [fragment].
 */
class EditLimitCollector(
    private val fragment: EditLimitBottomSheetFragment,
    private val kind: Byte,
) : FlowCollector<Any?> {

    /**
     * Values are cast to EditLimitUiState or EditLimitEvent by kind, so a value of the wrong type
     * throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val state = value as EditLimitUiState
                // Fill the inputs only once, from the first state.
                if (!fragment.limitsPopulated) {
                    // The flag is set before the inputs are filled, so later states (for example
                    // while saving) never overwrite what the user has typed.
                    fragment.limitsPopulated = true
                    // Ordinal 0 gives the deposit title and 1 gives the spend title; any other
                    // ordinal throws.
                    val limitTitle = when (state.limitType.ordinal) {
                        0 -> R.string.deposit_limit_title
                        1 -> R.string.spend_limit_title
                        else -> throw NoWhenBranchMatchedException()
                    }
                    (fragment.requireBinding().limitTitle as TextView).text =
                        fragment.getString(R.string.set_limit, fragment.getString(limitTitle))
                    ((fragment.requireBinding().dailyLimitInput as LimitInputBinding).editText as AppCompatEditText)
                        .setText(formatLimit(state.dailyLimit))
                    ((fragment.requireBinding().weeklyLimitInput as LimitInputBinding).editText as AppCompatEditText)
                        .setText(formatLimit(state.weeklyLimit))
                    ((fragment.requireBinding().monthlyLimitInput as LimitInputBinding).editText as AppCompatEditText)
                        .setText(formatLimit(state.monthlyLimit))
                }
                // The save button is enabled only when validation passes and no save is running; a
                // valid state with isSaving true still disables it.
                val saving = state.isSaving
                (fragment.requireBinding().saveButton as MaterialButton).isEnabled =
                    state.validation.isValid && !saving
                fragment.render(state)
                // The dialog is created only if none is held or the held one is hidden, so
                // repeated saving states do not stack dialogs.
                if (saving) {
                    val current = fragment.progressDialog
                    if (current == null || !current.isShowing) {
                        val context = fragment.requireContext()
                        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_funds_progress, null)
                        view.findViewById<TextView>(R.id.progressMessage).setText(R.string.changing_limit)
                        // The dialog is not cancelable, so the user cannot dismiss it while the
                        // save is in progress.
                        val dialog = AlertDialog.Builder(context, R.style.ThemeOverlay_JackpotGameServices_Dialog)
                            .setView(view)
                            .setCancelable(false)
                            .create()
                        dialog.show()
                        // The style is applied to the dialog only after show() has been called.
                        applyDialogStyle(dialog)
                        fragment.progressDialog = dialog
                    }
                }
            }
            else -> {
                when (val event = value as EditLimitEvent) {
                    LimitsUpdated -> {
                        // The progress dialog is cleared before navigating, so the saving state
                        // does not leave it on screen.
                        fragment.progressDialog?.dismiss()
                        fragment.progressDialog = null
                        val result = bundleOf("limits_updated" to true)
                        // The parent fragment manager receives the result under
                        // "edit_limit_result" with "limits_updated" set to true, and only then
                        // does navigateUp leave the sheet.
                        fragment.parentFragmentManager.setFragmentResult("edit_limit_result", result)
                        FragmentUtils.findNavController(fragment).navigateUp()
                    }
                    is LimitUpdateFailed -> {
                        fragment.progressDialog?.dismiss()
                        fragment.progressDialog = null
                        // Any earlier error alert is dismissed first, and the new one is stored,
                        // so at most one error alert is shown at a time.
                        fragment.errorDialog?.dismiss()
                        val context = fragment.requireContext()
                        val message = event.error.toUserMessage(fragment.requireContext())
                        val okText = fragment.getString(R.string.ok)
                        fragment.errorDialog = showAlertDialog(
                            context,
                            AlertDialogSpec(title = null, message = message, positiveButtonText = okText),
                        )
                    }
                }
            }
        }
    }
}
