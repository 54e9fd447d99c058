/*
 * Runs the one-time-code step of onboarding. It binds the code input, resend prompt, progress bar
 * and back button, and passes code changes and resend taps to an OtpViewModel. On attach it builds
 * a wrapped context and makes a single entry-point lookup through a lazily created
 * ComponentManager; the inflater and view-model factory use that same context. The binding exists
 * from onCreateView until onDestroyView. onViewCreated subscribes to UI events and starts a
 * view-lifecycle coroutine, and any loading dialog is dismissed when the view is torn down.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.util.OtpCodeInputView
import unnamed.AppDialog
import unnamed.BackButtonBinding
import unnamed.BindingErrors
import unnamed.ClickHandler
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentUtils
import unnamed.GeneratedComponentHolder
import unnamed.LifecycleScopes
import unnamed.OtpBinding
import unnamed.OtpEntryPoint
import unnamed.OtpVerificationCoroutine
import unnamed.OtpViewModel
import unnamed.StateChecks
import unnamed.SupportFunctions
import unnamed.TextActions
import unnamed.UiEventHandler
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider

class OtpVerificationFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Wrapper around the host context, built once and returned by getContext; onAttach(Activity)
     * checks that its activity matches a newly attached one.
     */
    private var componentContext: ComponentContextWrapper? = null
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread has published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Lets the entry-point lookup run once even though both onAttach overloads attempt it.
     */
    private var injected = false

    /**
     * Created on first access through the factory returned by getDefaultViewModelProviderFactory.
     */
    private val viewModel: OtpViewModel by viewModels()
    var currentCode: String = ""
    private var _binding: OtpBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    val binding: OtpBinding get() = checkNotNull(_binding)
    /**
     * Dismissed and cleared in onDestroyView.
     */
    var loadingDialog: AppDialog? = null

    // Creates the component manager once, guarded by a lock
    override fun generatedComponent(): Any {
        // The outer check skips the lock once a manager exists; the inner check stops two racing
        // threads from each creating one.
        if (componentManager == null) {
            val lock = this.componentManagerLock
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // With no underlying context this returns null unless the flag was set, so no wrapper is
        // built around a missing context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelFactory {
        return ViewModelFactoryProvider.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * Only the first call builds the wrapper; later calls leave it and the flag unchanged.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = SupportFunctions.isContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = this.componentContext
        // The first attach passes because the wrapper is still null; re-attaching the same
        // instance to another activity fails here.
        StateChecks.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as OtpEntryPoint
        }
    }

    // Binds every required view; the first missing one is reported by its resource name
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_otp_verification, container, false)
        // Each lookup first sets missingId to its own id, so a break in the chain reports the
        // first view that was missing.
        var missingId = R.id.back_button
        val backButtonView = ViewFinder.find(R.id.back_button, view)
        if (backButtonView != null) {
            // back_button becomes a nested binding; if the view found there is not a LinearLayout,
            // the cast throws ClassCastException.
            val backButton = BackButtonBinding(backButtonView as LinearLayout, 25.toByte())
            missingId = R.id.otp_input
            val otpInput = ViewFinder.find(R.id.otp_input, view) as OtpCodeInputView?
            if (otpInput != null) {
                missingId = R.id.progress
                val progress = ViewFinder.find(R.id.progress, view) as ProgressBar?
                if (progress != null) {
                    missingId = R.id.resend_prompt
                    val resendPrompt = ViewFinder.find(R.id.resend_prompt, view) as TextView?
                    if (resendPrompt != null) {
                        // The layout root itself is the ScrollView, so it fills both root and
                        // scrollView in the binding; the cast throws if the root is of another
                        // type.
                        val scrollView = view as ScrollView
                        missingId = R.id.subtitle
                        val subtitle = ViewFinder.find(R.id.subtitle, view) as TextView?
                        if (subtitle != null) {
                            missingId = R.id.title
                            // title is checked for presence but is not stored in the binding.
                            if ((ViewFinder.find(R.id.title, view) as TextView?) != null) {
                                val otpBinding = OtpBinding()
                                otpBinding.root = scrollView
                                otpBinding.backButton = backButton
                                otpBinding.otpInput = otpInput
                                otpBinding.progress = progress
                                otpBinding.resendPrompt = resendPrompt
                                otpBinding.scrollView = scrollView
                                otpBinding.subtitle = subtitle
                                _binding = otpBinding
                                return binding.root as ScrollView
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the full resource name of
        // the missing view.
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view is destroyed, so it does not outlive the screen
        // it was shown for.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroyView()
        // After this, binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are the same ScrollView, because onCreateView stores the root in both
        // fields.
        EdgeToEdgeHelper.applyScrollWindowInsets(binding.root as ScrollView, binding.scrollView as ScrollView)

        ((binding.backButton as BackButtonBinding).root as LinearLayout).setOnClickListener(
            ClickHandler(this, 17.toByte())
        )

        (binding.otpInput as OtpCodeInputView).setOnCodeChangedListener(viewModel::onOtpChanged)

        // Resend taps go straight to the view model, which is the only handler for them here.
        TextActions.bindClick(binding.resendPrompt as TextView, viewModel::resendCode)

        FragmentUtils.observeEvents(this, UiEventHandler(this, 0.toByte()))

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed and
        // launched again with the next view.
        SupportFunctions.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            OtpVerificationCoroutine(this, null, 2.toByte()),
            3
        )
    }

    /**
     * Repeats the wrapper setup and one-time lookup without the activity-match check done by the
     * Activity overload.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as OtpEntryPoint
        }
    }
}
