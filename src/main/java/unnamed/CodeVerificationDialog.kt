/*
 * Shows a dialog for a rejected verification code or a locked account, chosen by the "dialog_kind"
 * argument. onCreate makes the locked-account kind non-cancelable, onCreateView binds all child
 * views or throws, and onViewCreated fills texts, click handlers and button layout for the kind.
 * Button taps do not close the dialog; they post an ActionHandler result to the parent fragment
 * manager under the key "auth_dialog_result".
 */
package unnamed

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R

class CodeVerificationDialog : DialogFragment() {

    /**
     * Set only in onCreateView after every view is found, and cleared in onDestroyView; the
     * binding getter fails with IllegalStateException outside that window.
     */
    var _binding: DialogBinding? = null
    val binding: DialogBinding
        get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_JackpotGameServices_Dialog)
        // A missing argument falls back to SIGN_IN_INVALID, while an unknown name makes valueOf
        // throw IllegalArgumentException; only ACCOUNT_LOCKED turns off back-press dismissal.
        isCancelable =
            DialogKind.valueOf(requireArguments().getString("dialog_kind") ?: "SIGN_IN_INVALID") !== DialogKind.ACCOUNT_LOCKED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_code_verification, container, false)
        // Binds every child view; missingId tracks the view being looked up for the error message
        var missingId = R.id.dialogButtonGuideline
        val guideline = ViewBindingUtils.findChildViewById(R.id.dialogButtonGuideline, view) as Guideline?
        if (guideline != null) {
            missingId = R.id.dialog_divider
            val divider = ViewBindingUtils.findChildViewById(R.id.dialog_divider, view)
            if (divider != null) {
                missingId = R.id.dialog_icon
                val icon = ViewBindingUtils.findChildViewById(R.id.dialog_icon, view) as ImageView?
                if (icon != null) {
                    missingId = R.id.dialog_message
                    val message = ViewBindingUtils.findChildViewById(R.id.dialog_message, view) as TextView?
                    if (message != null) {
                        missingId = R.id.dialog_negative_button
                        val negativeButton =
                            ViewBindingUtils.findChildViewById(R.id.dialog_negative_button, view) as MaterialButton?
                        if (negativeButton != null) {
                            missingId = R.id.dialog_positive_button
                            val positiveButton =
                                ViewBindingUtils.findChildViewById(R.id.dialog_positive_button, view) as MaterialButton?
                            if (positiveButton != null) {
                                missingId = R.id.dialog_support_button
                                val supportButton =
                                    ViewBindingUtils.findChildViewById(R.id.dialog_support_button, view) as MaterialButton?
                                if (supportButton != null) {
                                    missingId = R.id.dialog_support_divider
                                    val supportDivider =
                                        ViewBindingUtils.findChildViewById(R.id.dialog_support_divider, view)
                                    if (supportDivider != null) {
                                        missingId = R.id.dialog_title
                                        val title = ViewBindingUtils.findChildViewById(R.id.dialog_title, view) as TextView?
                                        if (title != null) {
                                            // Reached only when all ten lookups returned non-null
                                            // views, and the inflated root must itself be a
                                            // ConstraintLayout or the cast throws.
                                            _binding = DialogBinding(
                                                view as ConstraintLayout, guideline, divider, icon, message,
                                                negativeButton, positiveButton, supportButton, supportDivider, title
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; since missingId is updated before each lookup, it
        // names the first absent view, e.g. a layout without dialog_icon reports the resource name
        // of dialog_icon.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed views so they are not held while the fragment
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Re-reads the same argument with the same fallback as onCreate, so the kind and
        // cancelability agree; a missing button text gives an empty label.
        setupDialogFor(DialogKind.valueOf(requireArguments().getString("dialog_kind") ?: "SIGN_IN_INVALID"),
            binding, requireArguments().getString("negative_button_text") ?: "")

        // Mirrors isCancelable so the locked-account dialog also ignores outside taps; the safe
        // call skips this when no dialog exists.
        dialog?.setCanceledOnTouchOutside(isCancelable)
    }

    /**
     * The first when sets content and handlers per kind; the second places the buttons, since
     * ACCOUNT_LOCKED hides the positive button and centres the others.
     */
    private fun setupDialogFor(dialogKind: DialogKind, binding: DialogBinding, negativeButtonText: String) {
        when(dialogKind) {
            DialogKind.SIGN_IN_INVALID -> {
                binding.title.setText(R.string.code_not_valid)
                binding.message.setText(R.string.code_not_valid_desc)
                binding.positiveButton.setText(R.string.get_new_code)
                // Only SIGN_IN_INVALID and ACCOUNT_LOCKED take the negative label from the
                // argument; the other kinds use fixed strings.
                binding.negativeButton.text = negativeButtonText

                binding.positiveButton.setOnClickListener { publishResult(ActionHandler.GET_NEW_CODE) }
                binding.negativeButton.setOnClickListener { publishResult(ActionHandler.TRY_AGAIN) }
            }
            DialogKind.SIGN_UP_WARNING -> {
                binding.title.setText(R.string.code_not_valid)
                // Legacy HTML mode turns the markup in this string resource into spans, which is
                // why only this kind gets enableSelectableLinks below.
                binding.message.text = Html.fromHtml(
                    getString(R.string.code_not_valid_sign_up_warning_desc),
                    Html.FROM_HTML_MODE_LEGACY
                )
                binding.positiveButton.setText(R.string.get_new_code)
                binding.negativeButton.setText(R.string.action_try_again)

                binding.positiveButton.setOnClickListener { publishResult(ActionHandler.GET_NEW_CODE) }
                binding.negativeButton.setOnClickListener { publishResult(ActionHandler.TRY_AGAIN) }
            }
            DialogKind.SIGN_UP_INVALID -> {
                binding.title.setText(R.string.code_not_valid)
                binding.message.setText(R.string.code_not_valid_sign_up_desc)
                binding.positiveButton.setText(R.string.get_new_code)
                binding.negativeButton.text = getString(R.string.go_back)

                binding.positiveButton.setOnClickListener { publishResult(ActionHandler.GET_NEW_CODE) }
                binding.negativeButton.setOnClickListener { publishResult(ActionHandler.GO_BACK) }
            }
            DialogKind.ACCOUNT_LOCKED -> {
                binding.title.setText(R.string.account_locked)
                binding.icon.setImageResource(R.drawable.ic_account_lock)
                val messageView = binding.message
                val message = getString(R.string.account_locked_desc)
                // Context is looked up when the link is tapped, not when the dialog is built, and
                // the email goes to Configuration.SUPPORT_EMAIL with the subject string resource.
                val onEmailClick = {
                    FragmentUtils.openEmailIntent(
                        requireContext(),
                        Configuration.SUPPORT_EMAIL,
                        requireContext().getString(R.string.support_email_subject))
                }
                val spannable = SpannableString(message)
                val linkColor = messageView.context.getColor(R.color.link_text)
                // Turns the support address inside the message into a bold, clickable link
                spannable.addClickableLink(
                    messageView.context,
                    message,
                    "help@support.example",
                    onEmailClick,
                    linkColor,
                    true
                )
                messageView.text = spannable
                // Without LinkMovementMethod the clickable span would not receive taps; a
                // highlight colour of 0 hides the tap highlight on the link.
                messageView.movementMethod = LinkMovementMethod.getInstance()
                messageView.highlightColor = 0
                // Only this kind shows the support button and its divider; the other kinds leave
                // them as the layout declares.
                binding.supportButton.isVisible = true
                binding.supportDivider.isVisible = true
                binding.supportButton.setOnClickListener {
                    openSupportCenter(requireContext())
                }
                binding.positiveButton.isVisible = false
                binding.negativeButton.text = negativeButtonText
                binding.negativeButton.setOnClickListener { publishResult(ActionHandler.GO_BACK) }
            }
        }
        if (dialogKind === DialogKind.SIGN_UP_WARNING) {
            binding.message.enableSelectableLinks()
        }
        when (dialogKind) {
            DialogKind.ACCOUNT_LOCKED -> {
                // With the guideline at 0 and both buttons pinned to both parent edges, the
                // support and negative buttons are centred horizontally; UNSET clears the
                // guideline-based constraints the other branch uses.
                binding.guideline.setGuidelinePercent(0f)
                binding.supportButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    startToEnd = UNSET
                    endToStart = UNSET
                }
                binding.negativeButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    startToEnd = UNSET
                    endToStart = UNSET
                }
            }

            else -> {
                // The guideline splits the width in half: the negative button spans parent start
                // to the guideline and the positive button spans the guideline to parent end.
                binding.guideline.setGuidelinePercent(0.5f)
                binding.negativeButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = PARENT_ID
                    endToStart = R.id.dialogButtonGuideline
                    endToEnd = UNSET
                    startToEnd = UNSET
                }
                binding.positiveButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = R.id.dialogButtonGuideline
                    endToEnd = PARENT_ID
                    startToStart = UNSET
                }
            }
        }
    }

    /**
     * The listener registered for "auth_dialog_result" on the parent fragment manager receives the
     * Bundle built by ActionHandler.toBundle.
     */
    fun publishResult(result: ActionHandler) {
        val bundle = result.toBundle()
        parentFragmentManager.setFragmentResult("auth_dialog_result", bundle)
    }
}
