/*
 * Shows a form for a withdrawal bank account's holder name, routing number, account number and its
 * confirmation, and hands the typed text to BankAccountFormViewModel on submit. onCreateView looks
 * up each child view and builds the binding. onViewCreated then wires every input to one shared
 * FieldValidator whose callback enables or disables the submit button, and collects the view
 * model's state to show a progress dialog, an error dialog, or, on success, a toast, a
 * list-invalidation result and a pop back. The binding, validator and dialogs live until
 * onDestroyView releases them, and the activity window carries FLAG_SECURE while the fragment is
 * started.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.AddWithdrawBankBinding
import unnamed.BankAccountFormViewModel
import unnamed.BottomPaddingListener
import unnamed.EdgeToEdgeHelper
import unnamed.EditorActionListener
import unnamed.FieldEntry
import unnamed.FieldType
import unnamed.FieldValidator
import unnamed.FocusListener
import unnamed.FragmentUtils
import unnamed.KeyListener
import unnamed.LoadingDialog
import unnamed.TextWatcherImpl
import unnamed.ViewFinder

/**
 * Add/Edit Withdraw Bank fragment.
 *
 * Collects bank account details (account holder name, routing number,
 * account number, confirm account number) through [BankAccountFormViewModel].
 */
@AndroidEntryPoint
class AddWithdrawBankFragment : BaseFragment() {

    private var _binding: AddWithdrawBankBinding? = null
    /**
     * checkNotNull throws IllegalStateException when this is read before onCreateView sets the
     * binding or after onDestroyView clears it.
     */
    private val binding: AddWithdrawBankBinding
        get() = checkNotNull(_binding)
    private val viewModel: BankAccountFormViewModel by viewModels()
    private var fieldValidator: FieldValidator? = null
    /**
     * Each dialog field holds at most one open dialog, so it can be dismissed on the next state or
     * when the view is destroyed.
     */
    private var errorDialog: LoadingDialog? = null
    private var progressDialog: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_withdraw_bank, container, false)
        // Looks up every required child view; missingId names the first one that is absent.
        var missingId = R.id.bottomPanel
        // return@bind leaves only this lambda, with missingId still naming the view that was not
        // found, while the return inside exits onCreateView itself.
        run bind@{
            val bottomPanel = ViewFinder.findChildViewById<LinearLayout>(R.id.bottomPanel, view) ?: return@bind
            missingId = R.id.errorAccountName
            val errorAccountName = ViewFinder.findChildViewById<TextView>(R.id.errorAccountName, view) ?: return@bind
            missingId = R.id.errorAccountNumber
            val errorAccountNumber = ViewFinder.findChildViewById<TextView>(R.id.errorAccountNumber, view) ?: return@bind
            missingId = R.id.errorConfirmAccountNumber
            val errorConfirmAccountNumber = ViewFinder.findChildViewById<TextView>(R.id.errorConfirmAccountNumber, view) ?: return@bind
            missingId = R.id.errorRoutingNumber
            val errorRoutingNumber = ViewFinder.findChildViewById<TextView>(R.id.errorRoutingNumber, view) ?: return@bind
            missingId = R.id.inputAccountName
            val inputAccountName = ViewFinder.findChildViewById<EditText>(R.id.inputAccountName, view) ?: return@bind
            missingId = R.id.inputAccountNumber
            val inputAccountNumber = ViewFinder.findChildViewById<EditText>(R.id.inputAccountNumber, view) ?: return@bind
            missingId = R.id.inputConfirmAccountNumber
            val inputConfirmAccountNumber = ViewFinder.findChildViewById<EditText>(R.id.inputConfirmAccountNumber, view) ?: return@bind
            missingId = R.id.inputRoutingNumber
            val inputRoutingNumber = ViewFinder.findChildViewById<EditText>(R.id.inputRoutingNumber, view) ?: return@bind
            missingId = R.id.scrollContent
            val scrollContent = ViewFinder.findChildViewById<NestedScrollView>(R.id.scrollContent, view) ?: return@bind
            missingId = R.id.submitButton
            val submitButton = ViewFinder.findChildViewById<MaterialButton>(R.id.submitButton, view) ?: return@bind
            missingId = R.id.titleAccountName
            val titleAccountName = ViewFinder.findChildViewById<TextView>(R.id.titleAccountName, view) ?: return@bind
            missingId = R.id.titleAccountNumber
            val titleAccountNumber = ViewFinder.findChildViewById<TextView>(R.id.titleAccountNumber, view) ?: return@bind
            missingId = R.id.titleConfirmAccountNumber
            val titleConfirmAccountNumber = ViewFinder.findChildViewById<TextView>(R.id.titleConfirmAccountNumber, view) ?: return@bind
            missingId = R.id.titleRoutingNumber
            val titleRoutingNumber = ViewFinder.findChildViewById<TextView>(R.id.titleRoutingNumber, view) ?: return@bind
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            _binding = AddWithdrawBankBinding(
                view as ConstraintLayout, bottomPanel, errorAccountName, errorAccountNumber,
                errorConfirmAccountNumber, errorRoutingNumber, inputAccountName, inputAccountNumber,
                inputConfirmAccountNumber, inputRoutingNumber, scrollContent, submitButton,
                titleAccountName, titleAccountNumber, titleConfirmAccountNumber, titleRoutingNumber,
            )
            return binding.root
        }
        // Reached only when a lookup above returned null; for example, if inputRoutingNumber is
        // absent, missingId is R.id.inputRoutingNumber and its resource name appears in the
        // message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = binding.root
        val bottomPanel = binding.bottomPanel
        // The panel's bottom padding is read before any insets are applied, so the listener is
        // given the layout's own value as its base.
        ViewCompat.setOnApplyWindowInsetsListener(root, BottomPaddingListener(bottomPanel.paddingBottom, bottomPanel, true))
        // Requests a fresh inset pass so the listener runs now, even if insets were dispatched
        // before it was attached.
        root.requestApplyInsets()

        // The order here is the index handed to KeyListener and EditorActionListener, which is
        // name, routing, account, confirm, not the on-screen binding order; reordering this list
        // changes those indices.
        val fields = listOf(
            FieldEntry(FieldType.NAME, binding.inputAccountName, binding.titleAccountName, binding.errorAccountName),
            FieldEntry(FieldType.ROUTING, binding.inputRoutingNumber, binding.titleRoutingNumber, binding.errorRoutingNumber),
            FieldEntry(FieldType.ACCOUNT, binding.inputAccountNumber, binding.titleAccountNumber, binding.errorAccountNumber),
            FieldEntry(FieldType.CONFIRM_ACCOUNT, binding.inputConfirmAccountNumber, binding.titleConfirmAccountNumber, binding.errorConfirmAccountNumber),
        )
        // onChange: keeps the submit button in step with the form's validity.
        val validator = FieldValidator(fields) { isValid ->
            binding.submitButton.isEnabled = isValid
        }
        fields.forEachIndexed { index, field ->
            val input = field.editText
            // Every input gets the same bg_input_field background through FragmentUtils.
            input.background = FragmentUtils.getDrawable(input.context, R.drawable.bg_input_field)
            input.setOnFocusChangeListener(FocusListener(validator, field))
            input.setOnKeyListener(KeyListener(validator, index))
            input.setOnEditorActionListener(EditorActionListener(validator, index))
            input.addTextChangedListener(TextWatcherImpl(validator, field))
        }
        // The first entry is the account name field, so focus starts there; firstOrNull keeps an
        // empty list from throwing.
        fields.firstOrNull()?.editText?.requestFocus()
        // Runs validation once at setup, before the user has typed, so the onChange callback can
        // set the submit button's starting state.
        validator.validateAll()
        // Kept so onDestroyView can reach the same entries and detach their listeners.
        fieldValidator = validator

        val scrollContent = binding.scrollContent
        EdgeToEdgeHelper.applyScroll(binding.inputAccountName, scrollContent)
        EdgeToEdgeHelper.applyScroll(binding.inputRoutingNumber, scrollContent)
        EdgeToEdgeHelper.applyScroll(binding.inputAccountNumber, scrollContent)
        EdgeToEdgeHelper.applyScroll(binding.inputConfirmAccountNumber, scrollContent)

        binding.submitButton.setOnClickListener { submitBankDetails() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs in the view's lifecycle scope and stops when the view is
            // destroyed; every new state first dismisses whatever dialog is open, so at most one
            // dialog is shown at a time.
            viewModel.state.collect { state ->
                progressDialog?.dismiss(); progressDialog = null
                errorDialog?.dismiss();   errorDialog = null

                when (state) {
                    is FormState.Loading -> {
                        progressDialog = LoadingDialog.progress(requireContext())
                        progressDialog!!.show()
                    }
                    is FormState.Saved -> {
                        EdgeToEdgeHelper.showSuccessToast(requireContext(), state.message)
                        // Clears the Saved state in the view model before the fragment pops
                        // itself.
                        viewModel.clearState()
                        // The result goes to the activity's fragment manager under
                        // BANK_LIST_INVALIDATE with an empty bundle, so a listener registered
                        // there for that key is told the list changed.
                        requireActivity().supportFragmentManager.setFragmentResult(
                            ResultKeys.BANK_LIST_INVALIDATE, bundleOf()
                        )
                        FragmentUtils.findNavController(this@AddWithdrawBankFragment)
                            .popBackStack()
                    }
                    is FormState.Error -> {
                        val res = requireContext().resources
                        // Pressing OK clears the error state in the view model; the dialog itself
                        // is dismissed when the next state arrives.
                        errorDialog = LoadingDialog.alert(
                            context = requireContext(),
                            title = res.getString(R.string.error_title),
                            message = state.message,
                            buttonLabel = res.getString(com.dramenix.gameservices.R.string.mtrl_picker_invalid_format_use),
                            onOkClicked = { viewModel.clearState() },
                        )
                        errorDialog!!.show()
                    }
                    is FormState.Empty -> Unit
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Keeps the bank details out of screenshots and the recent-apps preview.
        val window = requireActivity().window
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
    override fun onStop() {
        val window = requireActivity().window
        // The flag lives on the shared activity window, so clearing it here removes it for any
        // other screen in the same activity.
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onStop()
    }

    override fun onDestroyView() {
        progressDialog?.dismiss(); progressDialog = null
        errorDialog?.dismiss();   errorDialog = null
        // Detaches the focus, key and editor-action listeners, which all hold the validator,
        // before the binding is dropped.
        fieldValidator?.let { validator ->
            for (field in validator.fields) {
                val input = field.editText
                input.setOnFocusChangeListener(null)
                input.setOnKeyListener(null)
                input.setOnEditorActionListener(null)
            }
        }
        fieldValidator = null
        // Nulled after the listener cleanup above, since that loop reads the inputs; later binding
        // reads throw.
        _binding = null
        super.onDestroyView()
    }

    // ── Submission ────────────────────────────────────────────────────────────

    private fun submitBankDetails() {
        // A null Editable becomes an empty string, and values are passed exactly as typed, without
        // trimming.
        viewModel.submitBankDetails(
            accountName          = binding.inputAccountName.text?.toString().orEmpty(),
            routingNumber        = binding.inputRoutingNumber.text?.toString().orEmpty(),
            accountNumber        = binding.inputAccountNumber.text?.toString().orEmpty(),
            confirmAccountNumber = binding.inputConfirmAccountNumber.text?.toString().orEmpty(),
        )
    }
}
