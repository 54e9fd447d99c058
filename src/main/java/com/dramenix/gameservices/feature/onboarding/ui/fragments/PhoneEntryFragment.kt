/*
 * Runs the phone-number step of onboarding. The screen has a country-code field and a phone field
 * with text watchers, a submit button, a back button, and a legal footer whose privacy and terms
 * phrases are clickable spans. On attach it sets up the wrapped context, the one-time entry-point
 * lookup and the view-model factory. onCreateView checks every required view and builds the
 * binding. onViewCreated applies insets, builds the footer text, registers listeners and watchers,
 * subscribes to UI events and starts a collector in the view lifecycle scope. onDestroyView
 * removes both watchers while the binding is still set, then clears it.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.BackButtonBinding
import unnamed.BindingErrors
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentUtils
import unnamed.GeneratedComponentHolder
import unnamed.LifecycleScopes
import unnamed.PhoneClickListener
import unnamed.PhoneEntryCollector
import unnamed.PhoneEntryFragmentBinding
import unnamed.PhoneEntryPoint
import unnamed.PhoneInputViewModel
import unnamed.PhoneTextWatcher
import unnamed.SpanClickListener
import unnamed.StateChecks
import unnamed.SupportFunctions
import unnamed.UiEventHandler
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider

class PhoneEntryFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Wrapper around the host context, built once and returned by getContext; onAttach(Activity)
     * compares its activity with a newly attached one.
     */
    private var componentContext: ComponentContextWrapper? = null
    /**
     * Volatile so that the unlocked first check in generatedComponent sees a manager that another
     * thread has published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Ensures the entry-point lookup runs once, whichever onAttach overload comes first.
     */
    private var injected = false

    /**
     * Created lazily through the factory returned by getDefaultViewModelProviderFactory.
     */
    val viewModel: PhoneInputViewModel by viewModels()
    private var _binding: PhoneEntryFragmentBinding? = null
    /**
     * Throws IllegalStateException outside the window from onCreateView to onDestroyView.
     */
    val binding: PhoneEntryFragmentBinding get() = checkNotNull(_binding)
    /**
     * Both watchers are kept so onDestroyView can remove exactly the instances that were added;
     * they are null while no view exists.
     */
    private var countryCodeWatcher: PhoneTextWatcher? = null
    private var phoneTextWatcher: PhoneTextWatcher? = null

    // Creates the component manager once, guarded by a lock
    override fun generatedComponent(): Any {
        // The double check avoids taking the lock once a manager exists, and still prevents two
        // threads from both creating one.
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
        // When there is no underlying context, this returns null unless the flag was set, so no
        // wrapper is built around a missing context.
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
     * Idempotent: only the first call, while componentContext is null, builds the wrapper and
     * reads the flag.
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
        // The first attach always passes because the wrapper is still null; attaching the same
        // instance to a different activity fails.
        StateChecks.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as PhoneEntryPoint
        }
    }

    // Binds every required view; the first missing one is reported by its resource name
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_phone_entry, container, false)
        // missingId is updated before each lookup, so when one returns null it names the first
        // missing view.
        var missingId = R.id.back_button
        val backButtonView = ViewFinder.find(R.id.back_button, view)
        if (backButtonView != null) {
            // back_button becomes a nested binding; if the view found there is not a LinearLayout,
            // the cast throws ClassCastException.
            val backButton = BackButtonBinding(backButtonView as LinearLayout, 25.toByte())
            missingId = R.id.country_code_box
            // The country-code box, both disclaimers, mobile label, phone row, subtitle and title
            // are only checked for presence and are not stored in the binding.
            if ((ViewFinder.find(R.id.country_code_box, view) as LinearLayout?) != null) {
                missingId = R.id.country_code_input
                val countryCodeInput = ViewFinder.find(R.id.country_code_input, view) as EditText?
                if (countryCodeInput != null) {
                    missingId = R.id.country_flag
                    val countryFlag = ViewFinder.find(R.id.country_flag, view) as ImageView?
                    if (countryFlag != null) {
                        missingId = R.id.gambler_disclaimer
                        if ((ViewFinder.find(R.id.gambler_disclaimer, view) as TextView?) != null) {
                            missingId = R.id.jackpot_callout
                            if ((ViewFinder.find(R.id.jackpot_callout, view) as TextView?) != null) {
                                missingId = R.id.legal_footer
                                val legalFooter = ViewFinder.find(R.id.legal_footer, view) as TextView?
                                if (legalFooter != null) {
                                    missingId = R.id.mobile_label
                                    if ((ViewFinder.find(R.id.mobile_label, view) as TextView?) != null) {
                                        missingId = R.id.phone_error
                                        val phoneError = ViewFinder.find(R.id.phone_error, view) as TextView?
                                        if (phoneError != null) {
                                            missingId = R.id.phone_input
                                            val phoneInput = ViewFinder.find(R.id.phone_input, view) as EditText?
                                            if (phoneInput != null) {
                                                missingId = R.id.phone_row
                                                if ((ViewFinder.find(R.id.phone_row, view) as LinearLayout?) != null) {
                                                    missingId = R.id.progress
                                                    val progress = ViewFinder.find(R.id.progress, view) as ProgressBar?
                                                    if (progress != null) {
                                                        // The layout root is itself the ScrollView; the cast
                                                        // throws if the root is of another type.
                                                        val scrollView = view as ScrollView
                                                        missingId = R.id.submit_button
                                                        val submitButton =
                                                            ViewFinder.find(R.id.submit_button, view) as MaterialButton?
                                                        if (submitButton != null) {
                                                            missingId = R.id.subtitle
                                                            if ((ViewFinder.find(R.id.subtitle, view) as TextView?) != null) {
                                                                missingId = R.id.title
                                                                if ((ViewFinder.find(R.id.title, view) as TextView?) != null) {
                                                                    // scrollView is passed twice, as the root and as the
                                                                    // scroll view, so both binding fields refer to one
                                                                    // view.
                                                                    _binding = PhoneEntryFragmentBinding(
                                                                        scrollView, backButton, countryCodeInput,
                                                                        countryFlag, legalFooter, phoneError,
                                                                        phoneInput, progress, scrollView, submitButton
                                                                    )
                                                                    return binding.root as ScrollView
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message shows the full resource name of
        // that view.
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the component-aware wrapper, so views inflated for this
        // fragment get that context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both arguments are the same ScrollView, because onCreateView passes the root in for both
        // fields.
        EdgeToEdgeHelper.applyScrollWindowInsets(binding.root as ScrollView, binding.scrollView as ScrollView)
        // Applies inset padding with the phone input and the scroll view as its two targets.
        EdgeToEdgeHelper.applyWindowInsetsPadding(binding.phoneInput as EditText, binding.scrollView as ScrollView)

        ((binding.backButton as BackButtonBinding).root as LinearLayout).setOnClickListener(
            PhoneClickListener(this, 0.toByte())
        )

        (binding.legalFooter as TextView).apply {
            val privacyListener = SpanClickListener(this@PhoneEntryFragment, 0.toByte())
            val termsListener = SpanClickListener(this@PhoneEntryFragment, 1.toByte())
            val privacy = context.getString(R.string.link_privacy_policy)
            val terms = context.getString(R.string.link_terms_of_service)
            // The privacy and terms phrases are formatted into the legal string, so each phrase
            // passed to addLinkSpan appears literally inside fullText.
            val fullText = context.getString(R.string.phone_entry_legal, privacy, terms)
            val span = SpannableString(fullText)
            val color = context.getColor(R.color.link_text)
            // Both spans are added to the same SpannableString with the same link color before it
            // is set as text.
            FragmentUtils.addLinkSpan(span, context, fullText, privacy, privacyListener, color, true)
            FragmentUtils.addLinkSpan(span, context, fullText, terms, termsListener, color, true)
            // Set only after both spans are in place, so the TextView receives the finished
            // spannable.
            text = span
            // LinkMovementMethod routes taps on clickable spans within the text; without it, such
            // span listeners are not called.
            movementMethod = LinkMovementMethod.getInstance()
        }

        (binding.submitButton as MaterialButton).setOnClickListener(PhoneClickListener(this, 1.toByte()))

        // Subscribes this fragment to UI events through UiEventHandler.
        FragmentUtils.observeEvents(this, UiEventHandler(this, 3.toByte()))

        val countryWatcher = PhoneTextWatcher(this, 0.toByte())
        // Stored before being added, so onDestroyView can later remove this same instance.
        countryCodeWatcher = countryWatcher
        (binding.countryCodeInput as EditText).addTextChangedListener(countryWatcher)

        val phoneWatcher = PhoneTextWatcher(this, 1.toByte())
        phoneTextWatcher = phoneWatcher
        (binding.phoneInput as EditText).addTextChangedListener(phoneWatcher)

        // Collects in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next view.
        SupportFunctions.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            PhoneEntryCollector(this, null, 2.toByte()),
            3
        )
    }

    var submitting = false

    override fun onDestroyView() {
        // Watchers are removed before super.onDestroyView and before _binding is cleared, because
        // binding throws once _binding is null.
        countryCodeWatcher?.let { (binding.countryCodeInput as EditText).removeTextChangedListener(it) }
        countryCodeWatcher = null
        phoneTextWatcher?.let { (binding.phoneInput as EditText).removeTextChangedListener(it) }
        phoneTextWatcher = null
        super.onDestroyView()
        // After this, binding throws until onCreateView runs again.
        _binding = null
    }

    override fun onAttach(context: Context) {
        // Does the same wrapper setup and one-time lookup, without the activity-match check done
        // by the Activity overload.
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as PhoneEntryPoint
        }
    }
}
