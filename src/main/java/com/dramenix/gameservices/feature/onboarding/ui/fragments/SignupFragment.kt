/*
 * Builds and runs the signup form. It binds the inflated layout by hand, attaches click and text
 * listeners, and writes the view model's state flow back into the fields and error labels. Typed
 * text goes from InputTextWatcher instances to the view model's change methods. Each emitted state
 * comes back through setTextIfChanged, which skips matching text. The states picker answers
 * through this destination's SavedStateHandle, which is observed under states_picker_event. The
 * binding exists only between onCreateView and onDestroyView, and the birth date picker's
 * listeners are attached again in onViewCreated.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.TimeZone
import kotlinx.coroutines.launch
import unnamed.BackButtonBinding
import unnamed.FragmentCallback
import unnamed.FragmentExtensions
import unnamed.FragmentSignupBinding
import unnamed.InputTextWatcher
import unnamed.MessageHandle
import unnamed.ObserverAdapter
import unnamed.PickerListener
import unnamed.ScrollViewSupport
import unnamed.SelectionListener
import unnamed.SignupClickListener
import unnamed.SignupFragmentCallback
import unnamed.SignupViewModel
import unnamed.ViewLookup

@AndroidEntryPoint
class SignupFragment : BaseFragment() {
    /**
     * Backing field for the view binding; it is non-null only from the end of onCreateView until
     * onDestroyView clears it.
     */
    private var _binding: FragmentSignupBinding? = null
    /**
     * checkNotNull throws IllegalStateException when this is read outside the view lifecycle, for
     * example from a callback that runs after onDestroyView.
     */
    val binding: FragmentSignupBinding get() = checkNotNull(_binding)

    val viewModel: SignupViewModel by viewModels()
    var ignoreTextChanges = false
    /**
     * Handle to a shown message; onDestroyView dismisses its bar and drops the reference so it
     * does not outlive the view.
     */
    var messageHandle: MessageHandle? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_signup, container, false)
        // missingId is set before every lookup, so when a lookup returns null the exception names
        // exactly the view that was absent.
        var missingId = R.id.back_button
        val backButtonView = ViewLookup.findChildViewById(R.id.back_button, view)
        if (backButtonView != null) {
            // The back button view must be a LinearLayout; any other type makes this cast throw
            // ClassCastException.
            val backButton = BackButtonBinding(backButtonView as LinearLayout, 25)
            missingId = R.id.birth_date_error
            val birthDateError = ViewLookup.findChildViewById(R.id.birth_date_error, view) as TextView?
            if (birthDateError != null) {
                missingId = R.id.birth_date_input
                val birthDateInput = ViewLookup.findChildViewById(R.id.birth_date_input, view) as EditText?
                if (birthDateInput != null) {
                    missingId = R.id.email_error
                    val emailError = ViewLookup.findChildViewById(R.id.email_error, view) as TextView?
                    if (emailError != null) {
                        missingId = R.id.email_input
                        val emailInput = ViewLookup.findChildViewById(R.id.email_input, view) as EditText?
                        if (emailInput != null) {
                            missingId = R.id.first_name_input
                            val firstNameInput =
                                ViewLookup.findChildViewById(R.id.first_name_input, view) as EditText?
                            if (firstNameInput != null) {
                                missingId = R.id.last_name_input
                                val lastNameInput =
                                    ViewLookup.findChildViewById(R.id.last_name_input, view) as EditText?
                                if (lastNameInput != null) {
                                    missingId = R.id.progress
                                    val progress = ViewLookup.findChildViewById(R.id.progress, view) as ProgressBar?
                                    if (progress != null) {
                                        // The inflated root itself is the ScrollView, so it is
                                        // passed to the binding twice: once as the root and once
                                        // as scrollView.
                                        val scrollView = view as ScrollView
                                        missingId = R.id.state_error
                                        val stateError =
                                            ViewLookup.findChildViewById(R.id.state_error, view) as TextView?
                                        if (stateError != null) {
                                            missingId = R.id.state_input
                                            val stateInput =
                                                ViewLookup.findChildViewById(R.id.state_input, view) as EditText?
                                            if (stateInput != null) {
                                                missingId = R.id.submit_button
                                                val submitButton = ViewLookup.findChildViewById(
                                                    R.id.submit_button,
                                                    view
                                                ) as MaterialButton?
                                                if (submitButton != null) {
                                                    missingId = R.id.subtitle
                                                    // subtitle and title are only checked for presence
                                                    // and are not kept in the binding.
                                                    if (ViewLookup.findChildViewById(R.id.subtitle, view) != null) {
                                                        missingId = R.id.title
                                                        if (ViewLookup.findChildViewById(R.id.title, view) != null) {
                                                            missingId = R.id.zip_code_input
                                                            val zipCodeInput = ViewLookup.findChildViewById(
                                                                R.id.zip_code_input,
                                                                view
                                                            ) as EditText?
                                                            if (zipCodeInput != null) {
                                                                _binding = FragmentSignupBinding(
                                                                    scrollView,
                                                                    backButton,
                                                                    birthDateError,
                                                                    birthDateInput,
                                                                    emailError,
                                                                    emailInput,
                                                                    firstNameInput,
                                                                    lastNameInput,
                                                                    progress,
                                                                    scrollView,
                                                                    stateError,
                                                                    stateInput,
                                                                    submitButton,
                                                                    zipCodeInput
                                                                )
                                                                // Reached only when every required lookup succeeded.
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
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; getResourceName turns the recorded id into
        // its resource name, for example the zip_code_input entry when that field is absent.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Of the inputs, only the email field is passed to trackFocus.
        ScrollViewSupport.attach(binding.root, binding.scrollView)
        ScrollViewSupport.trackFocus(binding.emailInput, binding.scrollView)

        // Back
        binding.backButton.root.setOnClickListener(SignupClickListener(this, 0))

        // Submit
        binding.submitButton.setOnClickListener(SignupClickListener(this, 1))

        // The birth date and state fields take clicks rather than typing. They get the same
        // listener class as the buttons, and the integer argument (0 to 4) is what tells the
        // instances apart.
        binding.birthDateInput.setOnClickListener(SignupClickListener(this, 2))

        binding.stateInput.setOnClickListener(SignupClickListener(this, 3))

        FragmentExtensions.attachCallback(this, SignupFragmentCallback(this, 0))

        // Result of the states picker dialog
        val handle = findNavController()
            .getBackStackEntry(R.id.signupFragment)
            .savedStateHandle
        // The picker dialog writes its name, abbreviation, country id and failure flag before it
        // sets this event key. When the observer fires, those values are therefore already in the
        // same handle, which FragmentCallback receives. The observer is tied to
        // viewLifecycleOwner, so it stops with the view.
        handle.getLiveData<Boolean>("states_picker_event")
            .observe(viewLifecycleOwner, ObserverAdapter(FragmentCallback(handle, this, 13), 3))

        // The state error label is itself clickable and gets listener index 4.
        binding.stateError.setOnClickListener(SignupClickListener(this, 4))

        // Text inputs binding (no lambdas, just methods)
        binding.firstNameInput.addTextChangedListener(
            InputTextWatcher(this, binding.firstNameInput, viewModel::onFirstNameChanged, 1)
        )

        binding.lastNameInput.addTextChangedListener(
            InputTextWatcher(this, binding.lastNameInput, viewModel::onLastNameChanged, 1)
        )

        // Each watcher gets this fragment, the EditText it watches and the view model method it
        // forwards to, and the same trailing argument of 1.
        binding.emailInput.addTextChangedListener(
            InputTextWatcher(this, binding.emailInput, viewModel::onEmailChanged, 1)
        )

        binding.zipCodeInput.addTextChangedListener(
            InputTextWatcher(this, binding.zipCodeInput, viewModel::onPostalCodeChanged, 1)
        )

        // repeatOnLifecycle cancels collection when the view stops and restarts it on start, so
        // the binding is only read while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission is applied in full; null text fields become empty strings before
                // they are compared.
                viewModel.state.collect { uiState ->
                    setTextIfChanged(binding.firstNameInput, uiState.firstName.orEmpty())
                    setTextIfChanged(binding.lastNameInput, uiState.lastName.orEmpty())
                    setTextIfChanged(binding.emailInput, uiState.email.orEmpty())
                    setTextIfChanged(binding.zipCodeInput, uiState.postalCode.orEmpty())
                    // The state field is set on every emission without a comparison, and no text
                    // watcher is attached to it here.
                    binding.stateInput.setText(uiState.stateAbbreviationDisplay)
                    val dateText = uiState.getBirthDateDisplay().orEmpty()
                    // The date text is compared first so an unchanged date is left alone; unlike
                    // setTextIfChanged, this does not move the selection.
                    if (binding.birthDateInput.text?.toString() != dateText) {
                        binding.birthDateInput.setText(dateText)
                    }

                    // Errors
                    binding.emailError.isVisible = uiState.shouldShowEmailError
                    binding.emailError.text = uiState.emailError.orEmpty()

                    binding.stateError.isVisible = uiState.shouldShowStateError
                    binding.stateError.text = uiState.stateError.orEmpty()

                    binding.birthDateError.text = uiState.signupDateError.orEmpty()
                }
            }
        }

        // birth date picker restored after recreation gets its listeners back
        @Suppress("UNCHECKED_CAST")
        val picker = childFragmentManager.findFragmentByTag("birth_date_picker") as? MaterialDatePicker<Long>
        // findFragmentByTag returns null on a fresh start when no picker has been shown, so
        // nothing is configured then.
        picker?.let { configureBirthDatePicker(it) }
    }

    override fun onDestroyView() {
        // The message bar is dismissed and its handle cleared before the view and binding go away.
        messageHandle?.let { it.bar.dismiss() }
        messageHandle = null
        super.onDestroyView()
        // Cleared after super, so any later read of binding fails at once through checkNotNull.
        _binding = null
    }

    /**
     * Writes value only when it differs from the current text, then moves the cursor to the end.
     * For example, state "Ann" against field "An" sets "Ann" with the cursor at 3. Equal text is
     * left untouched, so setText does not move the user's cursor or fire the field's TextWatcher
     * again.
     */
    fun setTextIfChanged(editText: EditText, value: String) {
        if (editText.text?.toString() != value) {
            editText.setText(value)
            editText.setSelection(value.length)
        }
    }

    fun configureBirthDatePicker(picker: MaterialDatePicker<Long>) {
        // Existing listeners are removed first, so calling this again on the same picker, as after
        // recreation, does not stack duplicate callbacks.
        picker.clearOnPositiveButtonClickListeners()
        picker.clearOnDismissListeners()

        // MaterialDatePicker reports the selection as milliseconds at UTC midnight, so the UTC
        // zone handed to the callback keeps the chosen day from shifting in other time zones.
        val utc = TimeZone.getTimeZone("UTC")
        picker.addOnPositiveButtonClickListener(
            SelectionListener(
                FragmentCallback(utc, this, 14)
            )
        )
        picker.addOnDismissListener(PickerListener(this, 1))
    }
}
