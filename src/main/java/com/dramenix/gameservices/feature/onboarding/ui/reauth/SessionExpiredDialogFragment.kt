/*
 * Shows a session-expired dialog that cannot be dismissed by back press or an outside tap. Its two
 * buttons forward to the activity-scoped ChannelViewModel, calling reAuthenticate or logOut. The
 * binding is created in onCreateView, filled and wired in onViewCreated, and cleared in
 * onDestroyView, so it may only be read between those callbacks.
 */
package com.dramenix.gameservices.feature.onboarding.ui.reauth

import unnamed.BaseDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ChannelViewModel
import unnamed.DialogBinding

/**
 * Modal dialog shown when the session expires. Offers [Log In] and [Log Out].
 */
@AndroidEntryPoint
class SessionExpiredDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so other fragments of the same activity that ask for
     * ChannelViewModel get this same instance.
     */
    private val viewModel: ChannelViewModel by activityViewModels()

    private var _binding: DialogBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView has set
     * _binding back to null.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_JackpotGameServices_Dialog)
        // With isCancelable false, neither back nor an outside tap closes the dialog, so it stays
        // up until code dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title + message + time-out icon. The message names the product from app_name.
        val product = getString(R.string.app_name)
        binding.title.setText(R.string.session_expired_title)
        binding.message.text = getString(R.string.session_expired_message, product)
        binding.icon.setImageResource(R.drawable.ic_error_time_out)
        // Set to visible here, so the icon shows whatever visibility the layout gives it.
        binding.icon.isVisible = true

        // [Log In]
        binding.logInButton.setText(R.string.log_in)
        // [Log Out]
        binding.logOutButton.setText(R.string.log_out)
        binding.logOutButton.isVisible = true

        binding.logInButton.setOnClickListener {
            viewModel.reAuthenticate()
        }

        binding.logOutButton.setOnClickListener {
            viewModel.logOut()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding destroyed
        // views.
        _binding = null
    }
}
