/*
 * Shows a list of promotions and a promo-code field in a fragment whose context, layout inflater
 * and view-model factory all go through a component manager that is built on first use. Attaching
 * wraps the base context and resolves the entry point once. onCreateView inflates the layout,
 * looks up each required child and fails on the first one that is missing. onViewCreated wires the
 * list, the retry button, pull-to-refresh and the code input to the view model, then collects its
 * state while the view is started. onResume reloads only when the view model asks for it, and
 * onDestroyView releases the list helper and drops the binding.
 */
package com.dramenix.gameservices.feature.promotions.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import kotlinx.coroutines.launch
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.EdgeToEdgeHelper
import unnamed.Exceptions
import unnamed.FragmentBinding
import unnamed.GeneratedComponentHolder
import unnamed.Preconditions
import unnamed.PromotionsAdapter
import unnamed.PromotionsEntryPoint
import unnamed.PromotionsListHelper
import unnamed.PromotionsViewModel
import unnamed.SpacingItemDecoration
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider

class PromotionsFragment : Fragment(), GeneratedComponentHolder {

    var updatingPromoCode = false
    private var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so that the unsynchronized first null check in generatedComponent sees a manager
     * that another thread has published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter fails outside that
     * window.
     */
    private var _binding: FragmentBinding? = null
    private lateinit var adapter: PromotionsAdapter
    /**
     * Read by getContext: while this is false, a null base context makes getContext return null
     * instead of the wrapper.
     */
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Stops the entry point from being resolved a second time, because both onAttach overloads can
     * run for the same attach.
     */
    private var injected = false
    private val viewModel: PromotionsViewModel by viewModels()
    /**
     * Created with the fragment rather than with the view, and released in every onDestroyView.
     */
    private val listHelper = PromotionsListHelper(19.toByte(), false)

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentBinding
        get() = checkNotNull(_binding)

    // Creates the component manager once, guarded by a lock.
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The non-null assertion holds because only this method assigns the field, and it never
        // sets it back to null.
        return componentManager!!.generatedComponent()
    }

    /**
     * Hands out the component wrapper instead of the host context, creating it on first call, so
     * anything that resolves resources or services through getContext sees the wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * View models obtained through viewModels() are built by the component's factory, which is
     * given the default factory to fall back on.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper only once, and reads the flag at the same moment from the same base
     * context.
     */
    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * The precondition rejects a later attach to a different activity, since the cached wrapper
     * would still point at the first one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        Preconditions.checkState(
            context == null || ComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The entry point has nothing to inject; resolving it is enough.
            generatedComponent() as PromotionsEntryPoint
        }
    }

    /**
     * Each lookup first stores its ID in id, so the error names exactly the view that is missing;
     * for example, if promotionsList is absent, id holds R.id.promotionsList when control falls
     * through to the throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_promotions, container, false)
        var id = R.id.promoCodeError
        val promoCodeError = ViewFinder.findChildViewById(R.id.promoCodeError, view) as TextView?
        if (promoCodeError != null) {
            id = R.id.promoCodeInput
            val promoCodeInput = ViewFinder.findChildViewById(R.id.promoCodeInput, view) as EditText?
            if (promoCodeInput != null) {
                id = R.id.promotionsContent
                val promotionsContent = ViewFinder.findChildViewById(R.id.promotionsContent, view) as ConstraintLayout?
                if (promotionsContent != null) {
                    id = R.id.promotionsList
                    val promotionsList = ViewFinder.findChildViewById(R.id.promotionsList, view) as RecyclerView?
                    if (promotionsList != null) {
                        id = R.id.promotionsListHost
                        // The host frame is only checked for presence and is not kept in the
                        // binding.
                        if ((ViewFinder.findChildViewById(R.id.promotionsListHost, view) as FrameLayout?) != null) {
                            id = R.id.promotionsMessage
                            val promotionsMessage = ViewFinder.findChildViewById(R.id.promotionsMessage, view) as TextView?
                            if (promotionsMessage != null) {
                                id = R.id.promotionsMessageGroup
                                val promotionsMessageGroup =
                                    ViewFinder.findChildViewById(R.id.promotionsMessageGroup, view) as LinearLayout?
                                if (promotionsMessageGroup != null) {
                                    // The inflated root is cast to SwipeRefreshLayout and passed
                                    // twice to the binding, once as root and once as the refresh
                                    // view.
                                    val promotionsRefresh = view as SwipeRefreshLayout
                                    id = R.id.promotionsRetry
                                    val promotionsRetry = ViewFinder.findChildViewById(R.id.promotionsRetry, view) as MaterialButton?
                                    if (promotionsRetry != null) {
                                        _binding = FragmentBinding(
                                            promotionsRefresh,
                                            promoCodeError,
                                            promoCodeInput,
                                            promotionsContent,
                                            promotionsList,
                                            promotionsMessage,
                                            promotionsMessageGroup,
                                            promotionsRefresh,
                                            promotionsRetry,
                                        )
                                        return binding.root as SwipeRefreshLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The layout lacks one of the required views.
        Exceptions.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * The adapter is detached while the binding still exists, so the binding is nulled only after
     * that line has run.
     */
    override fun onDestroyView() {
        listHelper.release()
        (binding.fourth as RecyclerView).adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * Inflaters given to this fragment use the component wrapper as their context, so the views
     * inflated in onCreateView see it.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Passes forceRefresh = false here, whereas the retry button and pull-to-refresh both pass
     * true.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.needsReload) {
            viewModel.loadPromotions(forceRefresh = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created for each view, because onDestroyView detached the previous one.
        adapter = PromotionsAdapter(viewModel::onActionClick)
        (binding.fourth as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.fourth as RecyclerView).adapter = adapter
        (binding.fourth as RecyclerView).addItemDecoration(SpacingItemDecoration())
        (binding.fourth as RecyclerView).itemAnimator = null
        EdgeToEdgeHelper.applyListInsets(binding.third as ConstraintLayout, binding.fourth as RecyclerView)

        (binding.eighth as MaterialButton).setOnClickListener { viewModel.loadPromotions(forceRefresh = true) }
        (binding.seventh as SwipeRefreshLayout).setOnRefreshListener { viewModel.loadPromotions(forceRefresh = true) }
        (binding.second as EditText).addTextChangedListener { viewModel.onPromoCodeChanged(it?.toString().orEmpty()) }
        (binding.second as EditText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                // Done and Go apply the code and mark the action as handled; any other action
                // returns false so that default editor handling continues.
                viewModel.applyPromoCode()
                true
            } else {
                false
            }
        }

        // Collection runs only while the view is at least started and restarts on each start, so
        // no list update reaches a stopped view; the coroutine ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the items of each emitted state are used, and each emission replaces the
                // whole submitted list.
                viewModel.state.collect { adapter.submitList(it.items) }
            }
        }
    }

    /**
     * Follows the same injection path as the Activity overload but without the same-activity
     * check; the injected flag stops a second resolve when both overloads run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The entry point has nothing to inject; resolving it is enough.
            generatedComponent() as PromotionsEntryPoint
        }
    }
}
