/*
 * Shows a fully expanded bottom sheet that blocks dismissal and lets the user enter an OTP code or
 * log out. Each code change goes from OtpCodeInputView to a fragment-scoped InputViewModel. The
 * resend link calls that model's resendCode, and the log-out link calls logOut on the
 * activity-scoped ChannelViewModel. The sheet closes itself when a successful result arrives on
 * apiResultFlow or when observeNavigation runs its block. The binding is built by hand in
 * onCreateView and released in onDestroyView.
 */
package com.dramenix.gameservices.feature.onboarding.ui.reauth

import unnamed.BaseBottomSheetFragment
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.util.OtpCodeInputView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.ActivityHelper
import unnamed.AppDialog
import unnamed.ChannelViewModel
import unnamed.GameCardBinding
import unnamed.InputViewModel
import unnamed.observeNavigation

/**
 * OTP bottom sheet that re-authenticates an expired session, using the [InputViewModel] and the
 * shared [OtpCodeInputView].
 */
@AndroidEntryPoint
class SessionReauthBottomSheetFragment : BaseBottomSheetFragment() {

    private val sessionViewModel: ChannelViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so the OTP input state lives only as long as the sheet does.
     */
    private val otpViewModel: InputViewModel by viewModels()

    /**
     * Dismissed and cleared in onDestroyView, and dismissed whenever a result arrives.
     */
    private var dialogBuilder: AppDialog? = null

    private var _binding: GameCardBinding? = null
    private val binding get() = checkNotNull(_binding)

    private var otpCode = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Open straight to the fully-expanded sheet, skipping the collapsed state.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Gate-style modal: back key / outside tap must not dismiss it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Returning true for KEYCODE_BACK consumes the key before the dialog sees it. Every
            // other key returns false and is handled normally.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_session_reauth, container, false)
        // Bind the sheet's views; the first one missing from the layout is reported.
        var missingId = R.id.logOut
        val logOut = view.findViewById<TextView>(R.id.logOut)
        if (logOut != null) {
            missingId = R.id.otpInput
            val otpInput = view.findViewById<OtpCodeInputView>(R.id.otpInput)
            if (otpInput != null) {
                missingId = R.id.progress
                val progress = view.findViewById<ProgressBar>(R.id.progress)
                if (progress != null) {
                    missingId = R.id.resendPrompt
                    val resendPrompt = view.findViewById<TextView>(R.id.resendPrompt)
                    if (resendPrompt != null) {
                        missingId = R.id.subtitle
                        val subtitle = view.findViewById<TextView>(R.id.subtitle)
                        if (subtitle != null) {
                            missingId = R.id.title
                            // The title is only checked for presence and is not kept in the
                            // binding.
                            if (view.findViewById<TextView>(R.id.title) != null) {
                                // The root is cast to ConstraintLayout, so a layout with any other
                                // root type throws ClassCastException here.
                                _binding = GameCardBinding(
                                    view as ConstraintLayout,
                                    logOut,
                                    otpInput,
                                    progress,
                                    resendPrompt,
                                    subtitle,
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. getResourceName turns the failing ID
        // into its full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId)),
        )
    }

    override fun onDestroyView() {
        // Closes any AppDialog still showing before the view goes away.
        dialogBuilder?.dismiss()
        dialogBuilder = null
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, and is skipped if there is no dialog or window. Only the state
        // bits are replaced. For example, ADJUST_RESIZE (0x10) combined with STATE_HIDDEN (0x2)
        // becomes 0x10 or ALWAYS_VISIBLE (0x5), which is 0x15.
        dialog?.window?.apply {
            // Keep the adjust mode, but always show the keyboard.
            setSoftInputMode(
                (attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE.inv()) or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // OTP code → InputViewModel.onOtpChanged().
        binding.otpInput.setOnCodeChangedListener(otpViewModel::onOtpChanged)

        // Resend prompt → InputViewModel.resendCode().
        ActivityHelper.setResendLink(binding.resendPrompt, otpViewModel::resendCode)

        binding.logOut.setOnClickListener {
            sessionViewModel.logOut()
        }

        // The sheet dismisses itself whenever observeNavigation runs this block.
        observeNavigation { dismiss() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It is cancelled on stop and
            // started again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                otpViewModel.apiResultFlow.collect { result ->
                    dialogBuilder?.dismiss()
                    // On failure the sheet stays open for another try. On success the local code
                    // and the view model's input are cleared before dismissing.
                    if (result.isSuccess) {
                        otpCode = ""
                        otpViewModel.clearInput()
                        dismiss()
                    }
                }
            }
        }
    }

}
