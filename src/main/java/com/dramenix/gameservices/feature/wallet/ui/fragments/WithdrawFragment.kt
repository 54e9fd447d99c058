/*
 * Builds and runs a withdraw screen inside an Android fragment. onCreateView inflates the layout,
 * looks up each required view and its nested children, and assembles them into a WithdrawBinding.
 * If any view is absent, it reports that view's resource name and returns null. onViewCreated then
 * wires the binding to a shared list adapter, click and text listeners, window insets, a footer
 * with two clickable spans, a child fragment result listener, a saved-state observer and a
 * coroutine that collects state. Dialog fields and the binding live only between onCreateView and
 * onDestroyView, which dismisses and clears them. A lazily created component manager and a context
 * wrapper are set up on attach, so attach must precede view creation.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apachat.swipereveallayout.core.SwipeLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.ActionClickListener
import unnamed.AddMethodRowBinding
import unnamed.AmountFieldBinding
import unnamed.AppDialog
import unnamed.BackNavigationHandler
import unnamed.BalanceCellBinding
import unnamed.BottomInsetsListener
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentMethodReference
import unnamed.FragmentResultHandler
import unnamed.FragmentUtils
import unnamed.GeneralHelpers
import unnamed.GeneratedComponentHolder
import unnamed.LifecycleUtils
import unnamed.LiveDataObserver
import unnamed.MethodHeaderBinding
import unnamed.ScrollUtils
import unnamed.SpacingItemDecoration
import unnamed.StateChecks
import unnamed.TextChangeWatcher
import unnamed.ViewErrors
import unnamed.ViewFinder
import unnamed.ViewModelFactories
import unnamed.ViewRunnable
import unnamed.WalletSwipeHandler
import unnamed.WithdrawBinding
import unnamed.WithdrawClickListener
import unnamed.WithdrawFragmentActions
import unnamed.WithdrawFragmentCallbacks
import unnamed.WithdrawFragmentInjector
import unnamed.WithdrawStateCollector
import unnamed.WithdrawViewModel
import unnamed.WithdrawalFundingSourceAdapter

class WithdrawFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Unlike the other dialog fields this one is a plain Dialog. Like all of them, onDestroyView
     * dismisses it and sets it to null, so it never outlives the view it was shown over.
     */
    @JvmField
    var confirmationDialog: Dialog? = null

    @JvmField
    var successDialog: AppDialog? = null

    @JvmField
    var errorDialog: AppDialog? = null

    @JvmField
    var pendingDialog: AppDialog? = null

    @JvmField
    var bankDialog: AppDialog? = null

    @JvmField
    var deleteDialog: AppDialog? = null

    @JvmField
    var amount: Double? = null

    @JvmField
    var paymentsReady = false

    @JvmField
    var selectedMethodId: String? = null

    /**
     * Created once by initializeComponentContext and handed out by getContext in place of the host
     * context.
     */
    @JvmField
    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so that a thread that sees a non-null value in the unlocked first check of
     * generatedComponent also sees a fully constructed manager.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    /**
     * Non-null only from a successful onCreateView until onDestroyView. Access it through
     * requireBinding, which fails outside that window.
     */
    @JvmField
    var binding: WithdrawBinding? = null

    @JvmField
    var loadingDialog: AppDialog? = null

    @JvmField
    var processingDialog: AppDialog? = null

    /**
     * Read from GeneralHelpers once, at the moment the wrapper is created. While it is false,
     * getContext returns null whenever the base context is null.
     */
    @JvmField
    var getContextFixDisabled = false

    /**
     * Monitor for the second, locked null check in generatedComponent.
     */
    @JvmField
    val componentManagerLock = Any()

    /**
     * Makes the injector lookup happen once per instance. Both onAttach overloads perform it, and
     * one attach can run both of them.
     */
    @JvmField
    var injected = false

    /**
     * Obtained through the factory returned by defaultViewModelProviderFactory below.
     */
    val viewModel: WithdrawViewModel by viewModels()

    /**
     * Registered in onViewCreated against viewLifecycleOwner. It is therefore removed when the
     * view is destroyed and registered again on the next view.
     */
    @JvmField
    val backPressedCallback = BackNavigationHandler(false)

    /**
     * Created once per fragment instance and reused across view recreations; onViewCreated
     * attaches it to each new list. The second callback reaches confirmDeleteMethod by name and
     * JVM signature, which takes a WithdrawalFundingSource and a SwipeLayout.
     */
    @JvmField
    val methodsAdapter =
        WithdrawalFundingSourceAdapter(
            WithdrawFragmentCallbacks(this, 0),
            FragmentMethodReference(
                2,
                this,
                WithdrawFragment::class.java,
                "confirmDeleteMethod",
                "confirmDeleteMethod(Lcom/dramenix/gameservices/feature/wallet/domain/WithdrawalFundingSource;Lcom/apachat/swipereveallayout/core/SwipeLayout;)V",
                0,
                3,
            ),
            WithdrawFragmentActions(this, 4),
            WithdrawFragmentActions(this, 5),
        )

    /**
     * Uses double-checked locking. The outer check skips the lock once the manager exists. The
     * inner check stops two threads that both saw null from each creating a manager.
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
     * When the base context is null and the flag is false, it returns null. Otherwise it makes
     * sure the wrapper exists and returns the wrapper, not the host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Wraps the default factory, so the viewModels() delegate above creates its model through
     * ViewModelFactories.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * checkNotNull throws IllegalStateException when called before onCreateView has stored a
     * binding or after onDestroyView has cleared it.
     */
    fun requireBinding(): WithdrawBinding = checkNotNull(binding)

    /**
     * Only the first call does anything. The wrapper and the flag both come from the base context
     * present at that moment, and later calls keep them unchanged.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            getContextFixDisabled = GeneralHelpers.isGetContextFixDisabled(super.getContext())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // On the first attach the wrapper is null and the check passes. On a later attach it fails
        // if the existing wrapper belongs to a different activity, which would mean the instance
        // outlived its previous host.
        StateChecks.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            generatedComponent() as WithdrawFragmentInjector
        }
    }

    /**
     * Builds the binding by hand. Views directly under the root are tracked in missingId so the
     * final error names whichever one was absent. Missing children of the included rows raise at
     * once, naming the child id.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_withdraw, container, false)
        // Updated just before each top-level lookup. For example, if methodsList is absent,
        // missingId equals R.id.methodsList when control falls through to the shared error at the
        // end.
        var missingId = R.id.addMethodOnlyRow
        val addMethodRowView = ViewFinder.findChildViewById(R.id.addMethodOnlyRow, view)
        if (addMethodRowView != null) {
            var rowChildId = R.id.addMethodActionGroup
            // Child lookups search inside the included row's view, so an id that exists elsewhere
            // in the layout does not satisfy them.
            if (ViewFinder.findChildViewById(R.id.addMethodActionGroup, addMethodRowView) as TextView? == null) {
                ViewErrors.raise("Missing required view with ID: " + addMethodRowView.resources.getResourceName(rowChildId))
                return null
            }
            rowChildId = R.id.addMethodBankIcon
            if (ViewFinder.findChildViewById(R.id.addMethodBankIcon, addMethodRowView) as ImageView? == null) {
                ViewErrors.raise("Missing required view with ID: " + addMethodRowView.resources.getResourceName(rowChildId))
                return null
            }
            rowChildId = R.id.addMethodLabel
            if (ViewFinder.findChildViewById(R.id.addMethodLabel, addMethodRowView) as TextView? == null) {
                ViewErrors.raise("Missing required view with ID: " + addMethodRowView.resources.getResourceName(rowChildId))
                return null
            }
            // The cast assumes the included row's root is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            val addMethodRowLayout = addMethodRowView as ConstraintLayout
            val addMethodRow = AddMethodRowBinding(addMethodRowLayout)
            missingId = R.id.amountField
            val amountFieldView = ViewFinder.findChildViewById(R.id.amountField, view)
            if (amountFieldView != null) {
                var fieldChildId = R.id.amountDollarIcon
                if (ViewFinder.findChildViewById(R.id.amountDollarIcon, amountFieldView) as ImageView? == null) {
                    ViewErrors.raise("Missing required view with ID: " + amountFieldView.resources.getResourceName(fieldChildId))
                    return null
                }
                fieldChildId = R.id.amountError
                val amountError = ViewFinder.findChildViewById(R.id.amountError, amountFieldView) as TextView?
                if (amountError == null) {
                    ViewErrors.raise("Missing required view with ID: " + amountFieldView.resources.getResourceName(fieldChildId))
                    return null
                }
                fieldChildId = R.id.amountFieldContainer
                val amountFieldContainer =
                    ViewFinder.findChildViewById(R.id.amountFieldContainer, amountFieldView) as ConstraintLayout?
                if (amountFieldContainer == null) {
                    ViewErrors.raise("Missing required view with ID: " + amountFieldView.resources.getResourceName(fieldChildId))
                    return null
                }
                fieldChildId = R.id.amountInput
                val amountInput = ViewFinder.findChildViewById(R.id.amountInput, amountFieldView) as EditText?
                if (amountInput == null) {
                    ViewErrors.raise("Missing required view with ID: " + amountFieldView.resources.getResourceName(fieldChildId))
                    return null
                }
                fieldChildId = R.id.amountValidIcon
                val amountValidIcon = ViewFinder.findChildViewById(R.id.amountValidIcon, amountFieldView) as ImageView?
                if (amountValidIcon == null) {
                    ViewErrors.raise("Missing required view with ID: " + amountFieldView.resources.getResourceName(fieldChildId))
                    return null
                }
                val amountField =
                    AmountFieldBinding(amountError, amountFieldContainer, amountInput, amountValidIcon, 17, false)
                missingId = R.id.balanceCell
                val balanceCellView = ViewFinder.findChildViewById(R.id.balanceCell, view)
                if (balanceCellView != null) {
                    var cellChildId = R.id.balanceAmount
                    val balanceAmount = ViewFinder.findChildViewById(R.id.balanceAmount, balanceCellView) as TextView?
                    if (balanceAmount == null) {
                        ViewErrors.raise("Missing required view with ID: " + balanceCellView.resources.getResourceName(cellChildId))
                        return null
                    }
                    cellChildId = R.id.balanceShimmer
                    val balanceShimmer =
                        ViewFinder.findChildViewById(R.id.balanceShimmer, balanceCellView) as ShimmerFrameLayout?
                    if (balanceShimmer == null) {
                        ViewErrors.raise("Missing required view with ID: " + balanceCellView.resources.getResourceName(cellChildId))
                        return null
                    }
                    // As with the other includes, the cell's root type is fixed by this cast: it
                    // must be a LinearLayout.
                    val balanceCellLayout = balanceCellView as LinearLayout
                    val balanceCell = BalanceCellBinding(balanceCellLayout, balanceAmount, balanceShimmer)
                    missingId = R.id.bottomPanel
                    val bottomPanel = ViewFinder.findChildViewById(R.id.bottomPanel, view) as LinearLayout?
                    if (bottomPanel != null) {
                        missingId = R.id.methodHeader
                        val methodHeaderView = ViewFinder.findChildViewById(R.id.methodHeader, view)
                        if (methodHeaderView != null) {
                            var headerChildId = R.id.methodBankIcon
                            if (ViewFinder.findChildViewById(R.id.methodBankIcon, methodHeaderView) as ImageView? == null) {
                                ViewErrors.raise("Missing required view with ID: " + methodHeaderView.resources.getResourceName(headerChildId))
                                return null
                            }
                            headerChildId = R.id.methodExpand
                            val methodExpand =
                                ViewFinder.findChildViewById(R.id.methodExpand, methodHeaderView) as ImageView?
                            if (methodExpand == null) {
                                ViewErrors.raise("Missing required view with ID: " + methodHeaderView.resources.getResourceName(headerChildId))
                                return null
                            }
                            headerChildId = R.id.methodPrimaryLabel
                            val methodPrimaryLabel =
                                ViewFinder.findChildViewById(R.id.methodPrimaryLabel, methodHeaderView) as TextView?
                            if (methodPrimaryLabel == null) {
                                ViewErrors.raise("Missing required view with ID: " + methodHeaderView.resources.getResourceName(headerChildId))
                                return null
                            }
                            headerChildId = R.id.methodSecondaryLabel
                            val methodSecondaryLabel =
                                ViewFinder.findChildViewById(R.id.methodSecondaryLabel, methodHeaderView) as TextView?
                            if (methodSecondaryLabel == null) {
                                ViewErrors.raise("Missing required view with ID: " + methodHeaderView.resources.getResourceName(headerChildId))
                                return null
                            }
                            val methodHeaderLayout = methodHeaderView as ConstraintLayout
                            val methodHeader =
                                MethodHeaderBinding(methodHeaderLayout, methodExpand, methodPrimaryLabel, methodSecondaryLabel)
                            missingId = R.id.methodShimmer
                            val methodShimmer =
                                ViewFinder.findChildViewById(R.id.methodShimmer, view) as ShimmerFrameLayout?
                            if (methodShimmer != null) {
                                missingId = R.id.methodsList
                                val methodsList = ViewFinder.findChildViewById(R.id.methodsList, view) as RecyclerView?
                                if (methodsList != null) {
                                    missingId = R.id.privacyText
                                    val privacyText = ViewFinder.findChildViewById(R.id.privacyText, view) as TextView?
                                    if (privacyText != null) {
                                        missingId = R.id.scrollContent
                                        val scrollContent =
                                            ViewFinder.findChildViewById(R.id.scrollContent, view) as NestedScrollView?
                                        if (scrollContent != null) {
                                            missingId = R.id.submitButton
                                            val submitButton =
                                                ViewFinder.findChildViewById(R.id.submitButton, view) as MaterialButton?
                                            if (submitButton != null) {
                                                missingId = R.id.viewHistoryLink
                                                val viewHistoryLink =
                                                    ViewFinder.findChildViewById(R.id.viewHistoryLink, view) as TextView?
                                                if (viewHistoryLink != null) {
                                                    val rootLayout = view as ConstraintLayout
                                                    // Reached only after every lookup above succeeded,
                                                    // so each field assigned here is non-null.
                                                    val withdrawBinding = WithdrawBinding(0)
                                                    withdrawBinding.root = rootLayout
                                                    withdrawBinding.addMethodOnlyRow = addMethodRow
                                                    withdrawBinding.amountField = amountField
                                                    withdrawBinding.balanceCell = balanceCell
                                                    withdrawBinding.bottomPanel = bottomPanel
                                                    withdrawBinding.methodHeader = methodHeader
                                                    withdrawBinding.methodShimmer = methodShimmer
                                                    withdrawBinding.methodsList = methodsList
                                                    withdrawBinding.privacyText = privacyText
                                                    withdrawBinding.scrollContent = scrollContent
                                                    withdrawBinding.submitButton = submitButton
                                                    withdrawBinding.viewHistoryLink = viewHistoryLink
                                                    binding = withdrawBinding
                                                    // The binding is stored before returning, so
                                                    // onViewCreated can call requireBinding right away.
                                                    return requireBinding().root as ConstraintLayout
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
        // Reached only when a top-level lookup returned null. Nested child failures have already
        // returned above.
        ViewErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Dismisses and drops every dialog before the binding is cleared and super runs, so none of
     * them stays attached to a destroyed view.
     */
    override fun onDestroyView() {
        loadingDialog?.dismiss()
        loadingDialog = null
        processingDialog?.dismiss()
        processingDialog = null
        confirmationDialog?.dismiss()
        confirmationDialog = null
        successDialog?.dismiss()
        successDialog = null
        errorDialog?.dismiss()
        errorDialog = null
        pendingDialog?.dismiss()
        pendingDialog = null
        bankDialog?.dismiss()
        bankDialog = null
        deleteDialog?.dismiss()
        deleteDialog = null
        // Close any swipe row that is still open before the view goes away.
        val openSwipe = WalletSwipeHandler.openSwipeRef
        // The shared reference may be absent, or its get() may return null. Closing is posted to
        // the swipe view itself, so it runs on that view's message queue.
        if (openSwipe != null) {
            val swipeLayout: View? = openSwipe.get() as SwipeLayout?
            swipeLayout?.post(ViewRunnable(swipeLayout, 18))
        }
        // Cleared unconditionally, so a later screen does not find a row left over from this view.
        WalletSwipeHandler.openSwipeRef = null
        // From here on requireBinding throws until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this inflater see a ComponentContextWrapper around the original
        // inflater, not the plain host context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Every call uses requireBinding, which is valid here because onCreateView has just stored the
     * binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spacing comes from a dimension resource in pixels and is passed to the list's item
        // decoration.
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_8)
        (requireBinding().methodsList as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (requireBinding().methodsList as RecyclerView).addItemDecoration(SpacingItemDecoration(spacing))
        (requireBinding().methodsList as RecyclerView).itemAnimator = null
        (requireBinding().methodsList as RecyclerView).adapter = methodsAdapter
        (requireBinding().viewHistoryLink as TextView).paintFlags =
            (requireBinding().viewHistoryLink as TextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        ((requireBinding().amountField as AmountFieldBinding).amountInput as EditText)
            .addTextChangedListener(TextChangeWatcher(this, 5))
        (requireBinding().submitButton as MaterialButton).setOnClickListener(WithdrawClickListener(this, 0))
        // Tied to viewLifecycleOwner, so each new view adds the callback once and the old
        // registration ends with the old view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // One action instance is shared by the header root and its primary label, so a tap on
        // either reaches the same handler.
        val toggleMethods = WithdrawFragmentActions(this, 6)
        (requireBinding().methodHeader as MethodHeaderBinding).root.setOnClickListener(ActionClickListener(toggleMethods, 0))
        (requireBinding().methodHeader as MethodHeaderBinding).primaryLabel
            .setOnClickListener(ActionClickListener(toggleMethods, 1))
        ((requireBinding().addMethodOnlyRow as AddMethodRowBinding).root as ConstraintLayout)
            .setOnClickListener(WithdrawClickListener(this, 1))
        (requireBinding().viewHistoryLink as TextView).setOnClickListener(WithdrawClickListener(this, 2))
        (requireBinding().balanceCell as BalanceCellBinding).root.setOnClickListener(WithdrawClickListener(this, 3))

        // Keep the bottom panel above the system bars.
        val root: View = requireBinding().root as ConstraintLayout
        // Both the root and the bottom panel are read from the freshly built binding before the
        // insets listener is installed.
        val bottomPanel: View = requireBinding().bottomPanel as LinearLayout
        // Read before any inset pass has touched this new view, and passed to the listener as its
        // starting value.
        val paddingBottom = bottomPanel.paddingBottom
        val insetsListener = BottomInsetsListener(paddingBottom, bottomPanel, true)
        EdgeToEdgeHelper.setOnApplyWindowInsetsListener(root, insetsListener)
        // Asks the framework to send insets again, so the listener installed above is called
        // without waiting for a later change.
        root.requestApplyInsets()
        // Pairs the amount input with the scroll container that holds it.
        ScrollUtils.keepVisibleWhenFocused(
            (requireBinding().amountField as AmountFieldBinding).amountInput as EditText,
            requireBinding().scrollContent as NestedScrollView,
        )

        val privacyPolicy = getString(R.string.withdraw_privacy_policy)
        val termsOfService = getString(R.string.withdraw_terms_of_service)
        // The two link labels are formatted into the footer string. Each addClickableSpan call
        // below receives the full footer and one label as separate arguments.
        val footer = getString(R.string.withdraw_privacy_footer, privacyPolicy, termsOfService)
        val footerText = SpannableString(footer)
        val typedValue = TypedValue()
        // resolveAttribute with resolveRefs set to true follows references, and
        // typedValue.resourceId is what getColor receives on the next line.
        requireContext().theme.resolveAttribute(android.R.attr.textColorLink, typedValue, true)
        val linkColor = requireContext().getColor(typedValue.resourceId)
        // Each label gets its own action instance, so the two links lead to different handlers
        // while using the same color.
        FragmentUtils.addClickableSpan(
            footerText,
            requireContext(),
            footer,
            privacyPolicy,
            WithdrawFragmentActions(this, 0),
            linkColor,
            true,
        )
        FragmentUtils.addClickableSpan(
            footerText,
            requireContext(),
            footer,
            termsOfService,
            WithdrawFragmentActions(this, 1),
            linkColor,
            true,
        )
        (requireBinding().privacyText as TextView).text = footerText
        // Called after the spanned text has been set on the view.
        FragmentUtils.enableLinkClicks(requireBinding().privacyText as TextView)

        // Registered on childFragmentManager, so only a child of this fragment that sets a result
        // under this key reaches the handler, and only while the view exists.
        childFragmentManager.setFragmentResultListener(
            "withdraw_payout_method",
            viewLifecycleOwner,
            FragmentResultHandler(this, 26),
        )

        // Reads the saved state of the current navigation back stack entry. Another destination
        // can write "add_withdraw_bank_added" into it before navigating back here.
        val backStackEntry = FragmentUtils.findNavController(this).impl.getCurrentBackStackEntry()
        if (backStackEntry != null) {
            val savedStateHandle = backStackEntry.getSavedStateHandle()
            if (savedStateHandle != null) {
                // LiveData passes its latest value to an observer when the observer becomes
                // active. A value still stored under this key is therefore delivered again to each
                // new view.
                val bankAdded = savedStateHandle.getLiveData("add_withdraw_bank_added")
                val owner = viewLifecycleOwner
                val onBankAdded = WithdrawFragmentCallbacks(this, 1)
                bankAdded.observe(owner, LiveDataObserver(onBankAdded, 5))
            }
        }

        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed and started again with the next view.
        GeneralHelpers.launch(
            LifecycleUtils.lifecycleScope(viewLifecycleOwner),
            null,
            WithdrawStateCollector(this, null, 2),
            3,
        )
    }

    override fun onAttach(context: Context) {
        // When the fragment has an activity host, super.onAttach(context) already calls the
        // deprecated onAttach(activity) above, which creates the wrapper and sets injected. The
        // two steps below then do nothing.
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Resolves the generated injector for this fragment.
            generatedComponent() as WithdrawFragmentInjector
        }
    }
}
