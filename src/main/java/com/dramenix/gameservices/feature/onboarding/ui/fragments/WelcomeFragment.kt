/*
 * Shows the welcome screen and binds its inflated layout by hand, failing with the name of the
 * first required view that is absent. The login/signup button gets a FragmentClickListener. While
 * the view is started, the progress bar's visibility follows the view model's isLoading flag. The
 * binding lives only from onCreateView until onDestroyView clears it.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.FragmentClickListener
import unnamed.FragmentWelcomeBinding
import unnamed.ViewLookup
import unnamed.WelcomeViewModel

@AndroidEntryPoint
class WelcomeFragment : BaseFragment() {

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * checkNotNull throws when this is read before onCreateView or after onDestroyView.
     */
    val binding: FragmentWelcomeBinding get() = checkNotNull(_binding)

    val viewModel: WelcomeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_welcome, container, false)
        // Each lookup first records its id in missingId, so the exception names the view that is
        // absent.
        var missingId = R.id.hero_image
        // hero_image, scroll_view, welcome_subtitle and welcome_title are only checked for
        // presence; they are not kept in the binding.
        if (ViewLookup.findChildViewById(R.id.hero_image, view) != null) {
            missingId = R.id.login_signup_button
            val loginSignupButton =
                ViewLookup.findChildViewById(R.id.login_signup_button, view) as MaterialButton?
            if (loginSignupButton != null) {
                missingId = R.id.progress
                val progress = ViewLookup.findChildViewById(R.id.progress, view) as ProgressBar?
                if (progress != null) {
                    missingId = R.id.scroll_view
                    if (ViewLookup.findChildViewById(R.id.scroll_view, view) != null) {
                        // The inflated root is the ConstraintLayout itself.
                        val root = view as ConstraintLayout
                        missingId = R.id.welcome_subtitle
                        if (ViewLookup.findChildViewById(R.id.welcome_subtitle, view) != null) {
                            missingId = R.id.welcome_title
                            if (ViewLookup.findChildViewById(R.id.welcome_title, view) != null) {
                                _binding = FragmentWelcomeBinding(root, loginSignupButton, progress, 27)
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent, with missingId's resource name in the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The states dialog uses the same FragmentClickListener class with index 2; this button
        // uses index 4.
        binding.loginSignupButton.setOnClickListener(FragmentClickListener(this, 4))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, so the binding is never
            // read after the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progress.isVisible = state.isLoading
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so a later read of binding fails through checkNotNull.
        _binding = null
    }
}
