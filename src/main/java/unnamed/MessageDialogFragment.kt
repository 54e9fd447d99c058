/*
 * Dialog fragment that builds its whole message from its arguments Bundle: an optional title and
 * icon, a message in one of three modes, and one or two buttons. Its view binding lives only
 * between onCreateView and onDestroyView, and requireBinding throws outside that span. Button taps
 * go to DialogButtonAction and link taps to HelpLinkAction. readResult and sendResult convert
 * AuthResult values to and from Bundles, and sendResult posts them to the parent fragment manager.
 */
package unnamed

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.dramenix.gameservices.R

class MessageDialogFragment : DialogFragment() {
    var binding: DialogBinding2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(/* style = */ STYLE_NO_TITLE, R.style.ThemeOverlay_JackpotGameServices_Dialog)
        // A missing "cancelable" argument defaults to true.
        setCancelable(requireArguments().getBoolean("cancelable", true))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBinding2.inflate(inflater, container)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy referenced.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val binding = requireBinding()
        val title: String? = arguments.getString("title_text")
        val titleRes = arguments.getInt("title_res")
        // Shown for a non-blank title string or a nonzero title resource. When both are given, a
        // non-null title string wins over the resource.
        if (!title.isNullOrBlank() || titleRes != 0) {
            binding.title.visibility = View.VISIBLE
            binding.title.text = title ?: getString(titleRes)
        } else {
            binding.title.visibility = View.GONE
        }

        // A missing key reads as 0, which hides the icon.
        val iconRes = arguments.getInt("icon_res")
        if (iconRes != 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(iconRes)
        } else {
            binding.icon.visibility = View.GONE
        }

        // A missing mode reads as 0, which selects the first declared entry; a value outside the
        // entries range throws.
        when (MessageMode.entries[arguments.getInt("message_mode")]) {
            MessageMode.TEXT -> {
                val messageRes = arguments.getInt("message_res")
                val message: String? = arguments.getString("message_text")
                // Literal text wins over the resource; with neither, the message is empty.
                binding.message.text =
                    message ?: if (messageRes != 0) getString(messageRes) else ""
            }

            MessageMode.EMAIL_LINK -> {
                val messageRes = arguments.getInt("message_res")
                // Unlike TEXT mode, there is no literal-text fallback here, so message_res must
                // name a real string.
                val message: String = getString(messageRes)
                FragmentUtils.setLinkText(
                    textView = binding.message,
                    text = message,
                    linkedText = "help@support.example",
                    removeLinkUnderline = false,
                    action = HelpLinkAction(this, 0)
                )
            }

            MessageMode.EMAIL_LINK_WITH_PLAYER_PROTECTION_LINK -> {
                val messageRes = arguments.getInt("message_res")
                val message: String = getString(messageRes)
                val links = mapOf(
                    "help@support.example" to HelpLinkAction(this, 1),
                    getString(R.string.players_protection) to HelpLinkAction(this, 2)
                )
                // Each link text inside the message becomes a clickable span.
                val spannable = SpannableString(message)
                for ((linkText, action) in links) {
                    FragmentUtils.addLink(spannable, binding.message.context, message, linkText, action)
                }
                binding.message.text = spannable
                FragmentUtils.makeLinksClickable(binding.message)
            }
        }

        FragmentUtils.makeLinksClickable(binding.message)

        binding.positiveButton.run {
            // Resolves to a non-blank literal string, then a nonzero resource, then the try-again
            // string. For example, "" with resource 0 shows the try-again default.
            text = arguments.getString("positive_text")?.takeIf { it.isNotBlank() }
                ?: arguments.getInt("positive_text_res")
                    .takeIf { it != 0 }
                    ?.let(::getString)

                    ?: getString(R.string.action_try_again)
            setOnClickListener(DialogButtonAction(this@MessageDialogFragment, 0))
        }

        // Uses the same order as the positive text but has no default, so a missing or blank label
        // yields null and hides the button.
        val resolvedNegativeText = arguments.getString("negative_text")?.takeIf { text ->
            !text.isNullOrBlank()
        } ?: arguments.getInt("negative_text_res")
            .takeIf { it != 0 }
            ?.let(::getString)
        resolvedNegativeText
            ?.takeIf { text ->
                !text.isNullOrBlank()
            }
            ?.let { negativeText ->
                binding.negativeButton.visibility = View.VISIBLE
                binding.negativeButton.text = negativeText
                // With the guideline at half width, the negative button spans from the parent
                // start to the guideline and the positive button from the guideline to the parent
                // end, so each takes half the row.
                binding.buttonGuideline.setGuidelinePercent(0.5f)
                binding.negativeButton.layoutParams =
                    (binding.negativeButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.dialogButtonGuideline
                        // The old opposite-side constraints are unset so each button keeps only
                        // one start anchor and one end anchor.
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                        startToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                binding.positiveButton.layoutParams =
                    (binding.positiveButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToEnd = R.id.dialogButtonGuideline
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                    }
                binding.negativeButton.setOnClickListener(
                    DialogButtonAction(this, 1)
                )
            } ?: run {
            binding.negativeButton.visibility = View.GONE
            // With no negative button, the positive button is anchored to both parent edges and
            // spans the full width.
            binding.buttonGuideline.setGuidelinePercent(0f)
            binding.positiveButton.layoutParams =
                (binding.positiveButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    startToEnd = ConstraintLayout.LayoutParams.UNSET
                }
        }

        // Outside taps dismiss the dialog only when it is cancelable.
        dialog?.setCanceledOnTouchOutside(isCancelable)
    }

    /**
     * Returns the AuthResult stored as a Bundle under key in the arguments, or DefaultActions when
     * that key is absent.
     */
    fun readResult(key: String): AuthResult {
        requireArguments()
            .getBundle(key)
            ?.let(ActionWrapper::fromBundle)
            ?.let { return it }

        return DefaultActions
    }

    fun requireBinding(): DialogBinding2 = checkNotNull(binding)

    fun sendResult(result: AuthResult) {
        // Posted under "auth_dialog_result", so the listener on the parent fragment manager must
        // use that same key.
        ActionWrapper.getBundle(result).also { bundle ->
            parentFragmentManager
                .setFragmentResult("auth_dialog_result", bundle)
        }
    }
}
