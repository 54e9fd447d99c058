/*
 * Shows a screen for adding funds. It has an amount field with chip shortcuts, a balance card, a
 * horizontal promotions list, a funding summary, shimmer placeholders and a proceed button.
 * Component creation, the context wrapper and injection follow the same pattern as the other
 * fragments, with a lock-guarded ComponentManager and a one-time injector lookup on attach.
 * onCreateView checks every required view and builds binding. onViewCreated then wires chips, the
 * list, listeners and a text watcher, and starts a state collector. onResume restarts two
 * view-model jobs on each return, and onDestroyView undoes the view-bound wiring before dropping
 * binding.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.AddFundsAmountEditText
import java.util.Objects
import unnamed.AddFundsClickListener
import unnamed.AddFundsFragmentArgs
import unnamed.AddFundsFragmentInjector
import unnamed.AddFundsRefreshCoroutine
import unnamed.AddFundsStateCollector
import unnamed.AddFundsTextWatcher
import unnamed.AddFundsViewModel
import unnamed.AmountInputFilter
import unnamed.BalanceCardBinding
import unnamed.ChipSelectionHandler
import unnamed.CommonExtensions
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentAddFundsBinding
import unnamed.GameCardBinding
import unnamed.GeneratedComponentHolder
import unnamed.HorizontalSpacingDecoration
import unnamed.LifecycleScope
import unnamed.Preconditions
import unnamed.PromotionAdapter
import unnamed.PromotionCallbacks
import unnamed.PromotionSelectionsCoroutine
import unnamed.ShimmerBalanceBinding
import unnamed.ShimmerChipsBinding
import unnamed.TextChangeWatcher
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelScopes

class AddFundsFragment : Fragment(), GeneratedComponentHolder {

    var isPromoBlocking: Boolean = false
    /**
     * Holds the chip helper built in onViewCreated. onDestroyView clears its description and then
     * drops it.
     */
    var resourceHolder: GameCardBinding? = null
    /**
     * Built on the first call to initializeComponentContext and then kept. onAttach(Activity)
     * checks its activity against each new one.
     */
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile lets the unlocked null check in generatedComponent see a fully assigned reference.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Non-null only from the end of onCreateView until onDestroyView. requireBinding throws
     * outside that window.
     */
    var binding: FragmentAddFundsBinding? = null
    /**
     * Kept so that onDestroyView can remove the same instance it added. A new one is created for
     * each view.
     */
    var textWatcher: TextChangeWatcher? = null
    /**
     * Read from the base context when the wrapper is built. While false, getContext returns null
     * once the base context is null.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Makes the injector lookup happen once per instance across both onAttach overloads.
     */
    var injected = false

    val viewModel: AddFundsViewModel by viewModels()
    /**
     * Read lazily from the fragment's arguments on first access.
     */
    val args: AddFundsFragmentArgs by navArgs()

    /**
     * Created once with the fragment rather than per view. reset is called on it each time the
     * view is destroyed.
     */
    val amountTextWatcher = AddFundsTextWatcher(19.toByte(), false)

    override fun generatedComponent(): Any {
        // Double-checked locking so the component manager is created only once
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The !! cannot fail here, because both branches above leave componentManager assigned.
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Example: after detach, with the flag false, this returns null. With the flag true, it
        // returns the existing wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // viewModels() gets its factory here, and this factory wraps the default one.
        return ViewModelFactoryProvider.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * Requires a live binding, so it must only be called while the view exists.
     */
    fun setAmountInputEnabled(enabled: Boolean) {
        val amountInput = requireBinding().amountInput
        // The filter array is assigned, not appended to. Enabling therefore leaves exactly one
        // fresh AmountInputFilter, and disabling removes every filter.
        amountInput.filters = if (enabled) {
            arrayOf<InputFilter>(AmountInputFilter())
        } else {
            arrayOf()
        }
        // Both focus flags are switched so that neither touch nor keyboard navigation can focus a
        // disabled field.
        amountInput.isFocusable = enabled
        amountInput.isFocusableInTouchMode = enabled
        amountInput.isCursorVisible = enabled
        if (!enabled) {
            // Focus is cleared only when disabling, so a field that was focused loses focus along
            // with the ability to take it.
            amountInput.clearFocus()
        }
    }

    /**
     * checkNotNull throws IllegalStateException when binding is null.
     */
    fun requireBinding(): FragmentAddFundsBinding = checkNotNull(binding)

    fun initializeComponentContext() {
        // Only the first call builds the wrapper, and later calls keep it even if the base context
        // changed.
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            disableGetContextFix = CommonExtensions.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // Passes when there is no wrapper yet or when its activity matches the new one. Otherwise
        // it throws with the message below.
        Preconditions.checkState(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast throws if the component does not implement AddFundsFragmentInjector. The
            // flag is already set, so a failed cast is not retried.
            generatedComponent() as AddFundsFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_funds, container, false)
        // Always holds the ID of the view being looked up. At the throw below it names the first
        // lookup that returned null. Example: with amountChips present and amountInput missing, it
        // is R.id.amountInput.
        var missingId = R.id.amountChips
        val amountChips = ViewFinder.findChildViewById(R.id.amountChips, view) as ChipGroup?
        if (amountChips != null) {
            missingId = R.id.amountInput
            val amountInput = ViewFinder.findChildViewById(R.id.amountInput, view) as AddFundsAmountEditText?
            if (amountInput != null) {
                missingId = R.id.balanceCard
                val balanceCardView = ViewFinder.findChildViewById(R.id.balanceCard, view)
                if (balanceCardView != null) {
                    // The balance card is a nested layout, so its found view is bound into its own
                    // binding before the outer lookups continue.
                    val balanceCard = BalanceCardBinding.bind(balanceCardView)
                    missingId = R.id.bottomPanel
                    val bottomPanel = ViewFinder.findChildViewById(R.id.bottomPanel, view) as LinearLayout?
                    if (bottomPanel != null) {
                        missingId = R.id.chipsScroll
                        val chipsScroll = ViewFinder.findChildViewById(R.id.chipsScroll, view) as HorizontalScrollView?
                        if (chipsScroll != null) {
                            missingId = R.id.fundAmountLabel
                            val fundAmountLabel = ViewFinder.findChildViewById(R.id.fundAmountLabel, view) as TextView?
                            if (fundAmountLabel != null) {
                                missingId = R.id.fundingSummaryCard
                                val fundingSummaryCard =
                                    ViewFinder.findChildViewById(R.id.fundingSummaryCard, view) as LinearLayout?
                                if (fundingSummaryCard != null) {
                                    missingId = R.id.fundingSummaryHeader
                                    val fundingSummaryHeader =
                                        ViewFinder.findChildViewById(R.id.fundingSummaryHeader, view) as LinearLayout?
                                    if (fundingSummaryHeader != null) {
                                        missingId = R.id.infoCard
                                        // The info card and the info icon must both exist, but
                                        // neither is kept in the binding.
                                        if ((ViewFinder.findChildViewById(R.id.infoCard, view) as LinearLayout?) != null) {
                                            missingId = R.id.infoIcon
                                            if ((ViewFinder.findChildViewById(R.id.infoIcon, view) as ImageView?) != null) {
                                                missingId = R.id.proceedButton
                                                val proceedButton =
                                                    ViewFinder.findChildViewById(R.id.proceedButton, view) as MaterialButton?
                                                if (proceedButton != null) {
                                                    missingId = R.id.promoSection
                                                    val promoSection =
                                                        ViewFinder.findChildViewById(R.id.promoSection, view) as LinearLayout?
                                                    if (promoSection != null) {
                                                        missingId = R.id.promotionRequirementAlert
                                                        val promotionRequirementAlert =
                                                            ViewFinder.findChildViewById(R.id.promotionRequirementAlert, view) as LinearLayout?
                                                        if (promotionRequirementAlert != null) {
                                                            missingId = R.id.promotionRequirementNote
                                                            val promotionRequirementNote =
                                                                ViewFinder.findChildViewById(R.id.promotionRequirementNote, view) as TextView?
                                                            if (promotionRequirementNote != null) {
                                                                missingId = R.id.promotionStatusTag
                                                                val promotionStatusTag =
                                                                    ViewFinder.findChildViewById(R.id.promotionStatusTag, view) as TextView?
                                                                if (promotionStatusTag != null) {
                                                                    missingId = R.id.promotionsList
                                                                    val promotionsList =
                                                                        ViewFinder.findChildViewById(R.id.promotionsList, view) as RecyclerView?
                                                                    if (promotionsList != null) {
                                                                        missingId = R.id.scrollContent
                                                                        // The scroll content must exist, but the binding
                                                                        // does not keep it.
                                                                        if ((ViewFinder.findChildViewById(R.id.scrollContent, view) as NestedScrollView?) != null) {
                                                                            missingId = R.id.shimmerBalance
                                                                            val shimmerBalanceView =
                                                                                ViewFinder.findChildViewById(R.id.shimmerBalance, view)
                                                                            if (shimmerBalanceView != null) {
                                                                                // Throws ClassCastException if the shimmer view is
                                                                                // not a ShimmerFrameLayout, which is also the case
                                                                                // for the shimmer chips below.
                                                                                val shimmerBalance =
                                                                                    ShimmerBalanceBinding(shimmerBalanceView as ShimmerFrameLayout)
                                                                                missingId = R.id.shimmerChips
                                                                                val shimmerChipsView =
                                                                                    ViewFinder.findChildViewById(R.id.shimmerChips, view)
                                                                                if (shimmerChipsView != null) {
                                                                                    val shimmerChips = ShimmerChipsBinding(
                                                                                        shimmerChipsView as ShimmerFrameLayout,
                                                                                        0.toByte()
                                                                                    )
                                                                                    missingId = R.id.totalDueAmount
                                                                                    val totalDueAmount =
                                                                                        ViewFinder.findChildViewById(R.id.totalDueAmount, view) as TextView?
                                                                                    if (totalDueAmount != null) {
                                                                                        // Throws ClassCastException if the layout root is
                                                                                        // not a ConstraintLayout. Once this assignment is
                                                                                        // made, requireBinding works.
                                                                                        binding = FragmentAddFundsBinding(
                                                                                            view as ConstraintLayout, amountChips,
                                                                                            amountInput, balanceCard, bottomPanel,
                                                                                            chipsScroll, fundAmountLabel,
                                                                                            fundingSummaryCard, fundingSummaryHeader,
                                                                                            proceedButton, promoSection,
                                                                                            promotionRequirementAlert,
                                                                                            promotionRequirementNote,
                                                                                            promotionStatusTag, promotionsList,
                                                                                            shimmerBalance, shimmerChips,
                                                                                            totalDueAmount
                                                                                        )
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The chip helper gets the chip scroll view, the chip group, a function reference to
        // viewModel.chipIdForAmount and a selection handler bound to this fragment. requireContext
        // already throws when the fragment is detached, so requireNonNull only repeats that check.
        resourceHolder = GameCardBinding(
            Objects.requireNonNull(requireContext()),
            requireBinding().chipsScroll,
            requireBinding().amountChips,
            viewModel::chipIdForAmount,
            ChipSelectionHandler(this, 0.toByte())
        )

        // A horizontal, non-reversed layout, so promotions scroll sideways from start to end.
        requireBinding().promotionsList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The spacing comes from the spacing_6 dimension, converted to pixels for the current
        // display.
        requireBinding().promotionsList.addItemDecoration(
            HorizontalSpacingDecoration(resources.getDimensionPixelSize(R.dimen.spacing_6), false)
        )
        // The adapter is set after its layout manager and decoration, so it is fully configured
        // before the first layout.
        requireBinding().promotionsList.adapter = PromotionAdapter(PromotionCallbacks(this, 1.toByte()))

        val root = requireBinding().root
        // Window insets are applied to the root and to the bottom panel that holds the proceed
        // button.
        EdgeToEdgeHelper.applyInsets(root, requireBinding().bottomPanel)

        // The proceed button and the amount field share a listener class and differ only in the
        // byte argument.
        requireBinding().proceedButton.setOnClickListener(AddFundsClickListener(this, 0.toByte()))
        requireBinding().amountInput.setOnClickListener(AddFundsClickListener(this, 1.toByte()))

        // A new watcher is created for each view and kept in the field so onDestroyView can remove
        // the same instance.
        textWatcher = TextChangeWatcher(this, 0.toByte())
        requireBinding().amountInput.addTextChangedListener(textWatcher)

        // The collector is launched in the scope of the view's lifecycle owner, not the
        // fragment's.
        CommonExtensions.launch(
            LifecycleScope.of(viewLifecycleOwner),
            null,
            AddFundsStateCollector(this, null, 2.toByte()),
            3
        )
    }

    override fun onDestroyView() {
        // Runs before binding is set to null, because requireBinding would throw afterwards.
        // Removing the watcher also stops it from outliving the field it watches.
        requireBinding().amountInput.removeTextChangedListener(textWatcher)
        textWatcher = null
        // The helper's description is cleared before the helper is dropped, so nothing inside it
        // still points at the destroyed view.
        resourceHolder?.description = null
        resourceHolder = null
        amountTextWatcher.reset()
        super.onDestroyView()
        // Cleared after super.onDestroyView, so code running during that call can still reach the
        // views.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps the inflater in a new ComponentContextWrapper, so inflated views see the
        // wrapped context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()

        // Restart both view model jobs, cancelling any still running
        val model = viewModel
        model.refreshJob?.cancel(null)
        // The new job is stored back into the view model, so the next onResume can cancel it
        // before launching again. Because it runs in the view model's scope, it does not depend on
        // this view.
        model.refreshJob = CommonExtensions.launch(
            ViewModelScopes.of(model),
            null,
            AddFundsRefreshCoroutine(model, null, 1.toByte()),
            3
        )
        model.promotionsJob?.cancel(null)
        // Follows the same cancel-then-store pattern for promotion selections, keeping at most one
        // such job started from here.
        model.promotionsJob = CommonExtensions.launch(
            ViewModelScopes.of(model),
            null,
            PromotionSelectionsCoroutine(model, null),
            3
        )
    }

    /**
     * Covers attachment through a Context. It repeats the wrapper setup and the one-time injector
     * lookup, but not the activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as AddFundsFragmentInjector
        }
    }

}
