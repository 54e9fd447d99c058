/*
 * Shows a user's deposit and spend limits, each as a section with daily, weekly and monthly rows,
 * inside a SwipeRefreshLayout that also holds a loading shimmer. onCreateView checks that every
 * required view exists and stores them in binding. onViewCreated then wires the refresh, label and
 * edit-button listeners, the accessibility labels and a fragment result listener for
 * "edit_limit_result", and launches DepositLimitsStateCollector from the view's lifecycle owner.
 * onDestroyView dismisses any open deposit or spend dialog and clears binding, so requireBinding
 * works only between those two callbacks. On attach the host context is wrapped once and the
 * generated component is fetched once.
 */
package com.dramenix.gameservices.feature.responsiblegaming.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.AccessibilityAction
import unnamed.AccessibilityHelper
import unnamed.AppDialog
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.DepositLimitsClickListener
import unnamed.DepositLimitsFragmentInjector
import unnamed.DepositLimitsStateCollector
import unnamed.EdgeToEdgeHelper
import unnamed.EditLimitResultCallback
import unnamed.FactoryProducer
import unnamed.GeneratedComponentHolder
import unnamed.KClassFactory
import unnamed.KClassRef
import unnamed.LayoutBinding
import unnamed.LazyFactory
import unnamed.LazyMode
import unnamed.LazyOwnerProducer
import unnamed.LazyValue
import unnamed.LifecycleScope
import unnamed.LimitRowBinding
import unnamed.LimitSectionBinding
import unnamed.ListenerLambda
import unnamed.NullPointerThrower
import unnamed.OwnerProducer
import unnamed.Preconditions
import unnamed.ResponsibleGamingViewModel2
import unnamed.StateErrorThrower
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLazy

class DepositLimitsFragment : Fragment(), GeneratedComponentHolder {

    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the unlocked check in generatedComponent sees a manager published under the lock
     * by another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Filled at the end of onCreateView and set back to null in onDestroyView; outside that window
     * requireBinding fails.
     */
    var binding: LayoutBinding? = null
    /**
     * Both dialogs are kept in fields so onDestroyView can dismiss them, and each field is reset
     * to null there.
     */
    var depositDialog: AppDialog? = null
    var spendDialog: AppDialog? = null
    /**
     * Read from CoroutineBuilders when the wrapper is built; when true, getContext still returns
     * the wrapper after the host context is gone.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the component is fetched only once.
     */
    var injected = false
    /**
     * Built once in init; the viewModel getter reads and casts its value on every access.
     */
    val viewModelLazy: ViewModelLazy

    /**
     * One LazyFactory owner feeds both the store and extras producers, so they resolve against the
     * same owner.
     */
    init {
        val ownerProducer = OwnerProducer(this, 5.toByte())
        val owner: LazyValue<*> = LazyFactory.create(LazyMode.NONE, OwnerProducer(ownerProducer, 6.toByte()))
        val viewModelClass: KClassRef = KClassFactory.kotlinClass(ResponsibleGamingViewModel2::class.java)
        val storeProducer = LazyOwnerProducer(owner, 6.toByte())
        val extrasProducer = LazyOwnerProducer(owner, 7.toByte())
        val factoryProducer = FactoryProducer(this, owner, 3.toByte())
        viewModelLazy = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * The cast fails if the lazy produces anything other than a ResponsibleGamingViewModel2.
     */
    val viewModel: ResponsibleGamingViewModel2
        get() = viewModelLazy.value as ResponsibleGamingViewModel2

    /**
     * Double-checked locking: the outer check avoids the lock once a manager exists, and the inner
     * one keeps two racing threads from creating two managers.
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
     * Returns null while detached unless the fix is disabled; otherwise it makes sure the wrapper
     * exists and returns it instead of the host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.fragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * There are three cases. A null value hides the view. An empty string shows the
     * blocked-unknown message. Any other text, such as a value X, shows limit_change_info
     * formatted with X. Every branch sets visibility, so a view hidden earlier becomes visible
     * again when text arrives.
     */
    fun showLimitChange(view: TextView, changeInfo: String?) {
        if (changeInfo == null) {
            view.visibility = android.view.View.GONE
            return
        }
        if (changeInfo == "") {
            view.visibility = android.view.View.VISIBLE
            view.text = getString(R.string.limit_increase_blocked_unknown)
            return
        }
        view.visibility = android.view.View.VISIBLE
        view.text = getString(R.string.limit_change_info, changeInfo)
    }

    /**
     * Returns the stored binding, or fails with an error if it is null, as it is before
     * onCreateView completes or after onDestroyView.
     */
    fun requireBinding(): LayoutBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        StateErrorThrower.fail("Required value was null.")
    }

    /**
     * Only the first call builds the wrapper and reads the flag; later calls keep both as they
     * are.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // A wrapper from an earlier attach must resolve to this same activity, so reattaching to a
        // different activity fails here.
        Preconditions.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The flag is set before the cast, so the second onAttach overload skips this step.
            generatedComponent() as DepositLimitsFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // The views are looked up in order, with missingId advanced before each lookup so it names
        // the first view not found.
        val view = inflater.inflate(R.layout.fragment_deposit_limits, container, false)
        var missingId = R.id.depositChangeInfo
        val depositChangeInfo = ViewFinder.findChildViewById(R.id.depositChangeInfo, view) as TextView?
        if (depositChangeInfo != null) {
            missingId = R.id.depositLimitLabel
            val depositLimitLabel = ViewFinder.findChildViewById(R.id.depositLimitLabel, view) as TextView?
            if (depositLimitLabel != null) {
                missingId = R.id.depositLimitSection
                val depositLimitSectionView = ViewFinder.findChildViewById(R.id.depositLimitSection, view)
                if (depositLimitSectionView != null) {
                    // Each section view is wrapped in a LimitSectionBinding, which gives access to
                    // its daily, weekly and monthly rows in onViewCreated.
                    val depositLimitSection = LimitSectionBinding.bind(depositLimitSectionView)
                    missingId = R.id.editDepositLimit
                    val editDepositLimit = ViewFinder.findChildViewById(R.id.editDepositLimit, view) as MaterialButton?
                    if (editDepositLimit != null) {
                        missingId = R.id.editSpendLimit
                        val editSpendLimit = ViewFinder.findChildViewById(R.id.editSpendLimit, view) as MaterialButton?
                        if (editSpendLimit != null) {
                            missingId = R.id.limitRules
                            val limitRules = ViewFinder.findChildViewById(R.id.limitRules, view) as TextView?
                            if (limitRules != null) {
                                missingId = R.id.loadingShimmer
                                val loadingShimmer =
                                    ViewFinder.findChildViewById(R.id.loadingShimmer, view) as ShimmerFrameLayout?
                                if (loadingShimmer != null) {
                                    // The layout root must be a SwipeRefreshLayout for this cast
                                    // to succeed.
                                    val swipeRefreshLayout = view as SwipeRefreshLayout
                                    missingId = R.id.scrollView
                                    val scrollView = ViewFinder.findChildViewById(R.id.scrollView, view) as ScrollView?
                                    if (scrollView != null) {
                                        missingId = R.id.spendChangeInfo
                                        val spendChangeInfo =
                                            ViewFinder.findChildViewById(R.id.spendChangeInfo, view) as TextView?
                                        if (spendChangeInfo != null) {
                                            missingId = R.id.spendLimitLabel
                                            val spendLimitLabel =
                                                ViewFinder.findChildViewById(R.id.spendLimitLabel, view) as TextView?
                                            if (spendLimitLabel != null) {
                                                missingId = R.id.spendLimitSection
                                                val spendLimitSectionView =
                                                    ViewFinder.findChildViewById(R.id.spendLimitSection, view)
                                                if (spendLimitSectionView != null) {
                                                    val spendLimitSection = LimitSectionBinding.bind(spendLimitSectionView)
                                                    // The refresh layout is passed twice, once as the
                                                    // binding's root and once as its swipeRefreshLayout
                                                    // field.
                                                    binding = LayoutBinding(
                                                        swipeRefreshLayout,
                                                        depositChangeInfo,
                                                        depositLimitLabel,
                                                        depositLimitSection,
                                                        editDepositLimit,
                                                        editSpendLimit,
                                                        limitRules,
                                                        loadingShimmer,
                                                        swipeRefreshLayout,
                                                        scrollView,
                                                        spendChangeInfo,
                                                        spendLimitLabel,
                                                        spendLimitSection
                                                    )
                                                    // Read back through requireBinding, so the returned
                                                    // root is the SwipeRefreshLayout just stored.
                                                    val root = requireBinding().root
                                                    return root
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
        // Reached when any lookup returns null. The message carries the resource name held in
        // missingId, for example spendLimitLabel when only that view is absent.
        NullPointerThrower.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // Open dialogs are dismissed before the view is torn down, and each field is cleared so a
        // later view cannot reach a dialog from the old one.
        val depositDialog = this.depositDialog
        if (depositDialog != null) {
            depositDialog.dismiss()
        }
        this.depositDialog = null
        val spendDialog = this.spendDialog
        if (spendDialog != null) {
            spendDialog.dismiss()
        }
        this.spendDialog = null
        super.onDestroyView()
        // Cleared after super.onDestroyView, so the views stay reachable during the superclass
        // teardown, and any later requireBinding call fails.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with the wrapper context makes views inflated by this fragment see the wrapper
        // rather than the bare host context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied to the inner scroll view, not to the root refresh layout.
        EdgeToEdgeHelper.applyInsets(requireBinding().scrollView)

        requireBinding().swipeRefreshLayout.setOnRefreshListener(ListenerLambda(this, 12.toByte()))

        // Both labels and both edit buttons use the same listener class, told apart by the byte
        // tags 0 to 3 passed with this fragment.
        requireBinding().depositLimitLabel.setOnClickListener(DepositLimitsClickListener(this, 0.toByte()))
        requireBinding().spendLimitLabel.setOnClickListener(DepositLimitsClickListener(this, 1.toByte()))

        // Announce the label's click action as "check limit" to accessibility services.
        val depositLimitLabel = requireBinding().depositLimitLabel
        val clickAction = AccessibilityAction.ACTION_CLICK
        // The same click action and check_limit text are applied to both labels, and no extra
        // handler is passed.
        AccessibilityHelper.replaceAccessibilityAction(depositLimitLabel, clickAction, getString(R.string.check_limit), null)
        AccessibilityHelper.replaceAccessibilityAction(
            requireBinding().spendLimitLabel,
            clickAction,
            getString(R.string.check_limit),
            null
        )

        requireBinding().editDepositLimit.setOnClickListener(DepositLimitsClickListener(this, 2.toByte()))
        requireBinding().editSpendLimit.setOnClickListener(DepositLimitsClickListener(this, 3.toByte()))

        // Both sections reuse the same row layout, so each row's label text is set here to daily,
        // weekly or monthly.
        val depositLimitSection = requireBinding().depositLimitSection
        (depositLimitSection.dailyRow as LimitRowBinding).label.setText(R.string.daily)
        (depositLimitSection.weeklyRow as LimitRowBinding).label.setText(R.string.weekly)
        (depositLimitSection.monthlyRow as LimitRowBinding).label.setText(R.string.monthly)

        val spendLimitSection = requireBinding().spendLimitSection
        (spendLimitSection.dailyRow as LimitRowBinding).label.setText(R.string.daily)
        (spendLimitSection.weeklyRow as LimitRowBinding).label.setText(R.string.weekly)
        (spendLimitSection.monthlyRow as LimitRowBinding).label.setText(R.string.monthly)

        // Listens on the parent fragment manager under the key edit_limit_result, with this
        // fragment as lifecycle owner. Results posted under that key reach EditLimitResultCallback
        // through the wrapping listener.
        val resultCallback = EditLimitResultCallback(this, 1.toByte())
        parentFragmentManager.setFragmentResultListener(
            "edit_limit_result",
            this,
            ListenerLambda(resultCallback, 21.toByte())
        )
        // The scope comes from the view's lifecycle owner rather than the fragment's, so the
        // collector is tied to the view created in onCreateView.
        val lifecycleOwner = viewLifecycleOwner
        CoroutineBuilders.launch(
            LifecycleScope.of(lifecycleOwner),
            null,
            DepositLimitsStateCollector(this, null, 2.toByte()),
            3
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This overload repeats the context setup and the once-only component fetch, so whichever
        // onAttach runs first performs it.
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as DepositLimitsFragmentInjector
        }
    }
}
