/*
 * Shows a wallet funding screen listing saved and new payment methods, and turns payment events
 * into navigation, a Primer headless checkout launch or error dialogs. Attaching wraps the context
 * and injects the Primer checkout manager and initializer; both must happen before any event
 * handling, since handleEvent reads the injected manager. onViewCreated wires the adapters to view
 * model callbacks, observes the back stack's deposit status and starts a collector in the view's
 * lifecycle scope. handleEvent dispatches each PaymentLaunchAction; error dialogs share the single
 * errorDialog slot, so a new one dismisses the previous one. onDestroyView detaches checkout
 * listeners, dismisses dialogs and drops every view-bound reference.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apachat.swipereveallayout.core.SwipeLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.PrimerHeadlessUniversalCheckout
import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.launch
import unnamed.AppDialog
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.ConfirmDeleteAction
import unnamed.DeleteErrorEvent
import unnamed.DepositStatusHandler
import unnamed.DepositViewModel
import unnamed.DialogFactory
import unnamed.DialogRequest
import unnamed.EmptyCheckoutListener
import unnamed.ErrorEvent
import unnamed.FragmentComponent
import unnamed.FragmentContextFix
import unnamed.FragmentFundPaymentBinding
import unnamed.FundPaymentClickListener
import unnamed.FundPaymentCollector
import unnamed.FundPaymentDialogAction
import unnamed.FundPaymentDirections
import unnamed.FundPaymentFragmentArgs
import unnamed.FundPaymentFragmentInjector
import unnamed.GeneratedComponentHolder
import unnamed.InsetsHelper
import unnamed.LaunchNewPaymentMethod
import unnamed.LayoutMethodRowBinding
import unnamed.LoadFailedEvent
import unnamed.LoadingDialog
import unnamed.NewMethodsAdapter
import unnamed.PaymentErrorEvent
import unnamed.PaymentLaunchAction
import unnamed.PrimerCheckoutInitializer
import unnamed.PrimerCheckoutManager
import unnamed.PrimerOutcomeFailed
import unnamed.PrimerOutcomeFallback
import unnamed.PrimerOutcomeSuccess
import unnamed.SavedCardRowClickListener
import unnamed.SavedMethodsAdapter
import unnamed.ScrollToEndEvent
import unnamed.ShimmerContentBinding
import unnamed.SingleButtonBinding
import unnamed.SpacingDecoration
import unnamed.SwipeLayoutCloseAction
import unnamed.SwipeLayoutPostAction
import unnamed.SwipeLayoutTracker
import unnamed.VaultedPaymentMethod
import unnamed.ViewLookup
import unnamed.ViewModelFactories
import unnamed.ViewPostAction
import unnamed.safeNavigate

class FundPaymentFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Assigned once in inject from the singleton component's checkout initializer provider.
     */
    lateinit var primerInitializer: PrimerCheckoutInitializer
    /**
     * The adapters and row binding are nulled in onDestroyView so they do not outlive the view
     * they were attached to.
     */
    var savedMethodsAdapter: SavedMethodsAdapter? = null
    var newMethodsAdapter: NewMethodsAdapter? = null
    var savedSwipeBinding: LayoutMethodRowBinding? = null
    /**
     * Dialog handles are kept so onDestroyView can dismiss them; errorDialog is the single slot
     * reused by most handleEvent branches.
     */
    var deleteDialog: AppDialog? = null
    var loadErrorDialog: LoadingDialog? = null
    var errorDialog: AppDialog? = null
    /**
     * Reset to null in onDestroyView.
     */
    var pendingClientToken: String? = null
    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the double-checked creation in generatedComponent publishes the manager safely
     * to other threads.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    /**
     * Non-null only between the end of onCreateView and the end of onDestroyView.
     */
    var _binding: FragmentFundPaymentBinding? = null
    lateinit var primerCheckoutManager: PrimerCheckoutManager
    /**
     * Set from FragmentContextFix.isDisabled when the wrapper is created; while false, getContext
     * returns null as soon as the fragment has no base context.
     */
    var disableGetContextFix: Boolean = false
    val componentManagerLock = Any()
    /**
     * Guards inject so the two onAttach overloads and repeated attaches resolve dependencies only
     * once.
     */
    var injected: Boolean = false

    val viewModel: DepositViewModel by viewModels()
    val args: FundPaymentFragmentArgs by navArgs()

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, for example
     * from a late callback.
     */
    val binding: FragmentFundPaymentBinding get() = checkNotNull(_binding)

    /**
     * Creates the component manager lazily with double-checked locking, so concurrent callers
     * share one instance.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns the wrapped component context instead of the raw one, creating the wrapper on first
     * use; with no base context and the fix enabled it returns null.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory so view models from viewModels() are built through the
     * component-aware factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun handleEvent(event: PaymentLaunchAction) {
        val errorNotification = R.drawable.ic_error_64
        when {
            event is LaunchNewPaymentMethod -> {
                val clientToken: String? = event.clientToken
                // Card payments go to a separate destination; only a non-blank token from the
                // event is accepted, otherwise the load-failed dialog is shown.
                if (event.type == "PAYMENT_CARD") {
                    val token: String? = clientToken?.takeUnless { it.isBlank() }
                    if (token == null) {
                        handleEvent(LoadFailedEvent)
                        return
                    }
                    val state = viewModel.stateHolder.state.value
                    val methodLabel = event.methodLabel
                    // Formats the amount without trailing zeros: 10.50 becomes "10.5" and 100.0
                    // becomes "100" via toPlainString. Zero is replaced by a scale-0 zero, so it
                    // prints as "0".
                    val decimal = BigDecimal.valueOf(state.amount)
                    val amountStr = (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
                        .toPlainString()
                    val depositOption = viewModel.depositOption
                    // -1 is passed when the view model has no promo id.
                    val promoId = viewModel.promoId ?: -1
                    val directions = FundPaymentDirections(promoId, token, methodLabel, amountStr, depositOption)
                    // safeNavigate is called with fundPaymentFragment as the expected current
                    // destination.
                    findNavController().safeNavigate(R.id.fundPaymentFragment, directions)
                    return
                }
                // A client session from the current state takes precedence over the event's token
                val token = viewModel.stateHolder.state.value.clientSession?.clientToken ?: clientToken ?: ""
                val manager = primerCheckoutManager
                val activity: Context = requireActivity()
                val initializer = manager.initializer
                // A blank token from both sources, or a missing result callback, gives the
                // fallback outcome, which shows the load-failed dialog.
                val outcome: Any = if (!token.isBlank()) {
                    if (!token.isBlank()) {
                        initializer.initialize(activity.applicationContext, token)
                        // The checkout listener is set and the native UI is shown only while a
                        // result callback is registered; onDestroyView clears that callback.
                        if (manager.resultCallback != null) {
                            PrimerHeadlessUniversalCheckout.current.setCheckoutListener(manager.checkoutListener)
                            // Any exception thrown while showing the payment method becomes the
                            // failed outcome and a generic error dialog.
                            try {
                                PrimerHeadlessUniversalCheckoutNativeUiManager(event.type)
                                    .showPaymentMethod(activity, PrimerSessionIntent.CHECKOUT)
                                PrimerOutcomeSuccess
                            } catch (e: Exception) {
                                PrimerOutcomeFailed
                            }
                        } else {
                            PrimerOutcomeFallback
                        }
                    } else {
                        PrimerOutcomeFallback
                    }
                } else {
                    PrimerOutcomeFallback
                }
                // Success needs no UI here; the checkout listener takes over from that point.
                when (outcome) {
                    PrimerOutcomeSuccess -> Unit
                    PrimerOutcomeFallback -> handleEvent(LoadFailedEvent)
                    PrimerOutcomeFailed -> {
                        val context = requireContext()
                        val dialog = DialogFactory.showGenericError(context, null, FundPaymentDialogAction(this, 4))
                        errorDialog?.dismiss()
                        errorDialog = dialog
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // This dialog is not stored in errorDialog, so later errors and onDestroyView do not
            // dismiss it.
            event == DeleteErrorEvent -> {
                val context = requireContext()
                DialogFactory.show(
                    context,
                    DialogRequest(
                        title = null,
                        message = context.getString(R.string.payment_method_delete_error),
                        icon = errorNotification,
                        positiveText = context.getString(R.string.ok)
                    )
                )
            }
            // Not cancelable: the user must choose between retrying through viewModel.retryLoad
            // and the cancel action.
            event == LoadFailedEvent -> {
                val context = requireContext()
                val retry = viewModel::retryLoad
                val onCancel = FundPaymentDialogAction(this, 5)
                val dialog = DialogFactory.show(
                    context,
                    DialogRequest(
                        title = null,
                        message = context.getString(R.string.payments_load_failed),
                        icon = errorNotification,
                        positiveText = context.getString(R.string.try_again),
                        negativeText = context.getString(R.string.action_cancel),
                        cancelable = false,
                        onPositive = retry,
                        onNegative = onCancel
                    )
                )
                // The previous error dialog is dismissed only after the new one has been created,
                // so the slot never holds two dialogs.
                errorDialog?.dismiss()
                errorDialog = dialog
            }
            // Uses the error's own message when present, otherwise the generic
            // unsuccessful-payment text.
            event is PaymentErrorEvent -> {
                val context = requireContext()
                val message = event.error.message
                    ?: getString(R.string.primer_error_payment_unsuccessful_description)
                val onOk = FundPaymentDialogAction(this, 6)
                val okText = context.getString(R.string.ok)
                val dialog = DialogFactory.showMessage(context, null, message, null, okText, onButtonClick = onOk)
                errorDialog?.dismiss()
                errorDialog = dialog
            }
            // Shows the event's details with two actions and replaces any open error dialog.
            event is ErrorEvent -> {
                val details = event.details
                val onPrimary = FundPaymentDialogAction(this, 0)
                val context = requireContext()
                val dialog = DialogFactory.showErrorDetails(context, details, onPrimary, FundPaymentDialogAction(this, 3))
                errorDialog?.dismiss()
                errorDialog = dialog
            }
            // The scroll action is posted to the root view, so it runs later on the UI thread's
            // queue instead of inside the current call.
            event == ScrollToEndEvent -> {
                val root = binding.root
                root.post(ViewPostAction(root, 1))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Creates the wrapper at most once; the fix flag is read from the same base context at the
     * same moment.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentContextFix.isDisabled(super.getContext())
        }
    }

    /**
     * Rejects a second attach to a different activity, because the cached wrapper is bound to the
     * first one.
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val current = componentContext
        check(current == null || ComponentManager.findActivity(current) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        // Both calls below are idempotent, so repeating them on re-attach or through the other
        // overload does no extra work.
        initializeComponentContext()
        inject()
    }

    /**
     * Inflates the layout and builds the binding by hand, checking each required child in a fixed
     * order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fund_payment, container, false)
        // Tracks the id currently being looked up, so the error below names the first view that
        // was missing.
        var missingId = R.id.addNewMethodsLabel
        // Looks up every required child; the first missing one ends the block and is reported below
        bind@ do {
            val addNewMethodsLabel = ViewLookup.findChild(R.id.addNewMethodsLabel, view) as TextView? ?: break@bind
            missingId = R.id.bottomPanel
            val bottomPanel = ViewLookup.findChild(R.id.bottomPanel, view) as LinearLayout? ?: break@bind
            missingId = R.id.collapsedNewMethod
            val collapsedNewMethodView = ViewLookup.findChild(R.id.collapsedNewMethod, view) ?: break@bind
            // These casts are not nullable, so a view of the wrong type throws ClassCastException
            // rather than the missing-view error.
            val collapsedNewMethodButton = collapsedNewMethodView as MaterialButton
            val collapsedNewMethod = SingleButtonBinding(collapsedNewMethodButton, collapsedNewMethodButton, 26)
            missingId = R.id.collapsedSavedSwipe
            val collapsedSavedSwipeView = ViewLookup.findChild(R.id.collapsedSavedSwipe, view) ?: break@bind
            val collapsedSavedSwipe = LayoutMethodRowBinding.bind(collapsedSavedSwipeView)
            missingId = R.id.contentScroll
            val contentScroll = ViewLookup.findChild(R.id.contentScroll, view) as NestedScrollView? ?: break@bind
            missingId = R.id.newMethodsList
            val newMethodsList = ViewLookup.findChild(R.id.newMethodsList, view) as RecyclerView? ?: break@bind
            missingId = R.id.newMethodsViewToggle
            val newMethodsViewToggle =
                ViewLookup.findChild(R.id.newMethodsViewToggle, view) as MaterialButton? ?: break@bind
            missingId = R.id.newPaymentMethodsContainer
            val newPaymentMethodsContainer =
                ViewLookup.findChild(R.id.newPaymentMethodsContainer, view) as FrameLayout? ?: break@bind
            missingId = R.id.proceedButton
            val proceedButton = ViewLookup.findChild(R.id.proceedButton, view) as MaterialButton? ?: break@bind
            missingId = R.id.savedMethodsLabel
            val savedMethodsLabel = ViewLookup.findChild(R.id.savedMethodsLabel, view) as TextView? ?: break@bind
            missingId = R.id.savedMethodsList
            val savedMethodsList = ViewLookup.findChild(R.id.savedMethodsList, view) as RecyclerView? ?: break@bind
            missingId = R.id.savedPaymentCard
            val savedPaymentCard = ViewLookup.findChild(R.id.savedPaymentCard, view) as FrameLayout? ?: break@bind
            missingId = R.id.savedViewToggle
            val savedViewToggle = ViewLookup.findChild(R.id.savedViewToggle, view) as MaterialButton? ?: break@bind
            missingId = R.id.shimmerContent
            val shimmerView = ViewLookup.findChild(R.id.shimmerContent, view) ?: break@bind
            val shimmerContent = ShimmerContentBinding(shimmerView as ShimmerFrameLayout)
            _binding = FragmentFundPaymentBinding(
                view as ConstraintLayout, addNewMethodsLabel, bottomPanel, collapsedNewMethod,
                collapsedSavedSwipe, contentScroll, newMethodsList, newMethodsViewToggle,
                newPaymentMethodsContainer, proceedButton, savedMethodsLabel, savedMethodsList,
                savedPaymentCard, savedViewToggle, shimmerContent
            )
            return binding.root
        } while (false)
        // Reached only through a break, meaning a required child was missing; the exception
        // includes its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Clears the result callback and resets the checkout listener first, so checkout events can no
     * longer reach this destroyed view.
     */
    override fun onDestroyView() {
        pendingClientToken = null
        primerCheckoutManager.resultCallback = null
        PrimerHeadlessUniversalCheckout.current.setCheckoutListener(EmptyCheckoutListener.INSTANCE)
        deleteDialog?.dismiss()
        deleteDialog = null
        loadErrorDialog?.dismiss()
        loadErrorDialog = null
        errorDialog?.dismiss()
        errorDialog = null
        // If the tracked swipe layout is still available, a close action is posted to it; the
        // tracker is cleared either way.
        val openLayout = SwipeLayoutTracker.openLayout
        if (openLayout != null) {
            val layout: SwipeLayout? = openLayout.get()
            if (layout != null) {
                layout.post(SwipeLayoutPostAction(layout, 18))
            }
        }
        SwipeLayoutTracker.openLayout = null
        savedMethodsAdapter = null
        newMethodsAdapter = null
        savedSwipeBinding = null
        super.onDestroyView()
        // Cleared after super.onDestroyView so teardown code that runs in super can still read the
        // binding.
        _binding = null
    }

    /**
     * Clones the inflater with a component context wrapper so inflated views see the same wrapped
     * context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onStart() {
        super.onStart()
        val current = findNavController().currentBackStackEntry ?: return
        // Reloads only when the flag is exactly true; a missing or false value leaves the list as
        // it is.
        if (current.savedStateHandle?.get<Boolean>("reload_payment_methods_after_limits") == true) {
            viewModel.reloadPaymentMethods()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies window insets from the root to the bottom panel.
        InsetsHelper.applyInsets(binding.root, binding.bottomPanel)
        savedSwipeBinding = binding.collapsedSavedSwipe

        val savedAdapter = SavedMethodsAdapter(viewModel::onSavedMethodSelected, this::showDeleteSavedMethodDialog)
        savedMethodsAdapter = savedAdapter
        val savedSpacing = resources.getDimensionPixelSize(R.dimen.spacing_8)
        binding.savedMethodsList.layoutManager = LinearLayoutManager(
            requireContext()
        )
        binding.savedMethodsList.addItemDecoration(SpacingDecoration(savedSpacing))
        binding.savedMethodsList.adapter = savedAdapter

        val newAdapter = NewMethodsAdapter(viewModel::onNewMethodSelected)
        newMethodsAdapter = newAdapter
        val newSpacing = resources.getDimensionPixelSize(R.dimen.spacing_8)
        binding.newMethodsList.layoutManager = LinearLayoutManager(
            requireContext()
        )
        binding.newMethodsList.addItemDecoration(SpacingDecoration(newSpacing))
        // Item animations are disabled for the new methods list only.
        binding.newMethodsList.itemAnimator = null
        binding.newMethodsList.adapter = newAdapter

        binding.savedViewToggle.setOnClickListener(FundPaymentClickListener(this, 2))
        binding.newMethodsViewToggle.setOnClickListener(FundPaymentClickListener(this, 1))

        // Cannot fail here, because savedSwipeBinding was assigned from the binding a few lines
        // above.
        val rowClickTarget = checkNotNull(savedSwipeBinding)
        rowClickTarget.savePaymentCardRow.setOnClickListener(SavedCardRowClickListener(this, rowClickTarget, 9))

        binding.proceedButton.setOnClickListener(FundPaymentClickListener(this, 0))

        // Deposit status is observed with the view's lifecycle owner, so the observer stops at
        // onDestroyView and is re-added on the next view.
        val backStateHandle = findNavController().currentBackStackEntry?.savedStateHandle
        if (backStateHandle != null) {
            val depositStatus = backStateHandle.getLiveData<String>("deposit_status")
            val owner = viewLifecycleOwner
            val statusHandler = DepositStatusHandler(backStateHandle, this, 5)
            depositStatus.observe(owner, Observer(statusHandler))
        }
        // The collector runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = FundPaymentCollector(this, null, 2))
    }

    /**
     * Resolves the Primer checkout manager and initializer from the singleton component, which is
     * reached through generatedComponent.
     */
    fun inject() {
        if (injected) {
            return
        }
        injected = true
        // Fails with ClassCastException if the component does not implement both interfaces.
        val singletonComponent =
            ((generatedComponent() as FundPaymentFragmentInjector) as FragmentComponent).singletonComponent
        primerCheckoutManager = singletonComponent.primerCheckoutManagerProvider.get() as PrimerCheckoutManager
        primerInitializer = singletonComponent.primerCheckoutInitializer.get() as PrimerCheckoutInitializer
    }

    /**
     * Asks for confirmation before deleting a saved method. Confirming runs the delete action with
     * the method and its swipe row, and cancelling closes that row.
     */
    fun showDeleteSavedMethodDialog(
        methodId: VaultedPaymentMethod,
        fromSwipe: SwipeLayout
    ) {
        val parent = requireContext()
        DialogFactory.show(
            parent,
            DialogRequest(
                title = getString(R.string.payment_method_delete_title),
                message = getString(R.string.payment_method_delete_message),
                icon = R.drawable.ic_modal_attention_64,
                positiveText = getString(R.string.action_delete),
                negativeText = getString(R.string.action_cancel),
                onPositive = ConfirmDeleteAction(fromSwipe, this, methodId, 5),
                onNegative = SwipeLayoutCloseAction(fromSwipe, 0)
            )
        )
    }

    /**
     * In androidx, onAttach(Context) forwards to onAttach(Activity) when the fragment is hosted by
     * an activity. The guards in initializeComponentContext and inject make these second calls
     * no-ops in that case.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }
}
