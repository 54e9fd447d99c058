/*
 * Collects one of two flows for a SelfExclusionFragment: flavour 0 applies each
 * SelfExclusionUiState to the fragment's views, and any other flavour turns each
 * SelfExclusionEvent into an error sheet, a message dialog or a call to return to welcome. The
 * state path sets loading and enabled flags and shows or dismisses a non-cancelable saving
 * progress dialog held in the fragment's timeoutDialog. When the state carries options, it also
 * rebinds the duration pickers and restores the mode radio selection. Along the way it writes the
 * fragment's pickerOpen, option lists and pendingRestore fields.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.responsiblegaming.ui.SelfExclusionFragment
import kotlinx.coroutines.flow.FlowCollector

class SelfExclusionStateCollector(
    private val fragment: SelfExclusionFragment,
    private val flavour: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (flavour) {
            0.toByte() -> {
                val uiState = value as SelfExclusionUiState
                fragment.binding.loadingOverlay.visibility =
                    if (uiState.isLoading) View.VISIBLE else View.GONE
                // While loading, the content is dimmed to 40% opacity beneath the visible overlay;
                // otherwise it is fully opaque.
                fragment.binding.rootContent.alpha = if (uiState.isLoading) 0.4f else 1.0f
                // Appeal needs all four conditions at once; for example, canSave true with
                // isLocked true still leaves the button disabled.
                fragment.binding.btnAppeal.isEnabled =
                    uiState.canSave && !uiState.isSaving && !uiState.isLoading && !uiState.isLocked
                // A locked state disables the mode controls and makes both picker lists
                // unclickable, an unlocked one enables them again, so every emission sets all of
                // these flags afresh.
                val enable = !uiState.isLocked
                fragment.binding.modeGroup.isEnabled = enable
                fragment.binding.modeActive.isEnabled = enable
                fragment.binding.modePaused.isEnabled = enable
                fragment.binding.modeSuspended.isEnabled = enable
                fragment.binding.timeoutPickerContainer.optionsList.isClickable = enable
                fragment.binding.suspensionPickerContainer.optionsList.isClickable = enable

                when {
                    uiState.isSaving -> fragment.run {
                        // A dialog is built only when none is showing, so repeated saving states
                        // keep the open one; one that exists but is not showing is replaced by a
                        // new one.
                        if (timeoutDialog?.isShowing != true) {
                            val dialogContext = requireContext()
                            // The layout is inflated with a null parent and its message view is
                            // set to the saving text before the dialog is built around it.
                            val dialogView = LayoutInflater.from(dialogContext)
                                .inflate(R.layout.dialog_add_funds_progress, null).apply {
                                    findViewById<TextView>(R.id.progressMessage)
                                        .setText(R.string.saving_changes)
                                }
                            timeoutDialog = DialogBuilder(
                                dialogContext,
                                R.style.ThemeOverlay_JackpotGameServices_Dialog
                            ).setView(dialogView)
                                .setCancelable(false).create().apply {
                                    show()
                                    CoroutineExceptionHelper.applyDialogStyle(this)
                                }
                        }
                    }

                    else -> fragment.run {
                        // Any state that is not saving dismisses and drops the dialog, so the next
                        // saving state builds a fresh one.
                        timeoutDialog?.dismiss()
                        timeoutDialog = null
                    }
                }

                // With null options the whole picker and mode block is skipped, leaving those
                // controls as they were.
                uiState.options?.let { pickerValues ->
                    if (!fragment.pickerOpen) {
                        fragment.pickerOpen = true
                        fragment.timeoutOptions = pickerValues.timeoutOptions
                        fragment.suspensionOptions = pickerValues.suspensionOptions
                        fragment.bindDurations(uiState)
                    } else {
                        fragment.bindDurations(uiState)
                    }
                    fragment.updateModeSelection(uiState.mode)
                    // pendingRestore is true only while the selection is restored below and goes
                    // back to false once the listener is reattached.
                    fragment.pendingRestore = true

                    // Listener is detached so that restoring the selection is not reported as a user change
                    fragment.binding.modeGroup.setOnCheckedChangeListener(null)
                    // The when covers all three modes, and check fires no fragment listener here
                    // because that listener was removed just above.
                    when (uiState.mode) {
                        SelfExclusionModeType.ACTIVE ->
                            fragment.binding.modeGroup.check(R.id.modeActive)

                        SelfExclusionModeType.PAUSED ->
                            fragment.binding.modeGroup.check(R.id.modePaused)

                        SelfExclusionModeType.SUSPENDED ->
                            fragment.binding.modeGroup.check(R.id.modeSuspended)
                    }
                    fragment.binding.modeGroup
                        .setOnCheckedChangeListener(fragment.checkedChangeListener)
                    fragment.pendingRestore = false
                }
            }

            else -> {
                when (val response = value as SelfExclusionEvent) {
                    is ShowError -> fragment.run {
                        // Server errors with INSUFFICIENT_BALANCE or AMOUNT_LIMIT_EXCEEDED open
                        // the error sheet with details, while any other server code and any other
                        // error get a message dialog with text from ClampUtils.messageFor.
                        when (val exception = response.error) {
                            is ServerError -> when (exception.code) {
                                ErrorCode.INSUFFICIENT_BALANCE,
                                ErrorCode.AMOUNT_LIMIT_EXCEEDED -> {
                                    FragmentUtils.showErrorSheet(
                                        this, CoroutineExceptionHelper.errorDetails(exception)
                                    )
                                }

                                else -> {
                                    showMessageDialog(
                                        ClampUtils.messageFor(exception, requireContext())
                                    )
                                }
                            }

                            // EmailError is matched as a single value and always shows the fixed
                            // network problem text, not a message derived from the error.
                            EmailError -> {
                                showMessageDialog(getString(R.string.network_problem))
                            }

                            else -> {
                                showMessageDialog(
                                    ClampUtils.messageFor(exception, requireContext())
                                )
                            }
                        }
                    }

                    OutcomeUncertain -> fragment.showMessageDialog(
                        fragment.getString(R.string.self_exclusion_outcome_uncertain)
                    )

                    // Completion passes the nav controller and this fragment's destination id to
                    // GeneralHelpers.returnToWelcome.
                    Completed -> GeneralHelpers.returnToWelcome(
                        FragmentUtils.findNavController(fragment),
                        R.id.selfExclusionFragment
                    )
                }
            }
        }
    }
}
