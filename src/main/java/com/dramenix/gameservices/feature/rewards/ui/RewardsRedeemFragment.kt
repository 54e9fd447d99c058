/*
 * Shows a rewards redemption screen whose layout root is a swipe-refresh container. onCreateView
 * checks that every required child view exists and wraps the ones it needs in a binding holder.
 * onViewCreated wires the list, adapter, touch listener and swipe callbacks, then collects
 * view-model state on the view lifecycle, plus a result from the current back-stack entry when one
 * is saved. Context wrapping and injector lookup run in onAttach through a lazily built component
 * manager. onStart asks the view model to load; onDestroyView dismisses dialogs and progress and
 * drops the binding.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.dramenix.gameservices.R
import unnamed.AppAlertDialog
import unnamed.ComponentContextWrapper
import unnamed.GeneratedComponentHolder
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.EdgeToEdgeHelper
import unnamed.ItemClickCallback
import unnamed.LifecycleScopes
import unnamed.NavFinder
import unnamed.RedeemAdapter
import unnamed.RedeemListTouchListener
import unnamed.RedeemResultCollector
import unnamed.RedeemStateCollector
import unnamed.RedeemSwipeCallbacks
import unnamed.RewardsRedeemFragmentInjector
import unnamed.RewardsRedeemViewModel
import unnamed.SupportUtils
import unnamed.ViewBindingHolder
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider

class RewardsRedeemFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Built by setProgressVisible(true) and cleared by setProgressVisible(false), so it is
     * non-null only while the progress overlay is up.
     */
    var progressDialog: Dialog? = null
    var busy = false
    /**
     * Built once by initComponentContext from the base context and returned by getContext in its
     * place.
     */
    var componentContext: ComponentContextWrapper? = null

    /**
     * Written under componentManagerLock but read without it in generatedComponent; volatile makes
     * that unlocked read see a fully published instance.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Set in onCreateView only after every required view is found, and nulled in onDestroyView;
     * the binding getter throws outside that window.
     */
    var _binding: ViewBindingHolder? = null
    /**
     * While this dialog is showing, onStart skips reloading; onDestroyView dismisses and clears
     * it.
     */
    var pendingDialog: AppAlertDialog? = null
    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    var keepContextWhenDetached = false
    val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so the injector is resolved only once, whichever runs
     * first.
     */
    var injected = false

    val viewModel: RewardsRedeemViewModel by viewModels()
    /**
     * Created with the fragment and so outlives each view; onDestroyView detaches it from the
     * list.
     */
    val adapter = RedeemAdapter(ItemClickCallback(this, 8))

    val binding: ViewBindingHolder
        get() = _binding ?: throw IllegalStateException("Required value was null.")

    override fun generatedComponent(): Any {
        // Double-checked lazy creation of the component manager.
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager.
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Detached fragments report no context unless keepContextWhenDetached is set; otherwise
        // the wrapper is built on demand.
        if (super.getContext() == null && !keepContextWhenDetached) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * viewModels() obtains its factory here, so view models are created through
     * ViewModelFactoryProvider wrapping the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.forFragment(this, super.defaultViewModelProviderFactory)

    fun initComponentContext() {
        // Only the first call builds the wrapper; keepContextWhenDetached is decided at that
        // moment from the base context.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            keepContextWhenDetached = CoroutineBuilders.isContextFixDisabled(super.getContext())
        }
    }

    fun setProgressVisible(visible: Boolean) {
        val dialog = progressDialog
        if (visible) {
            // A second call with true while the dialog is up does nothing, so at most one progress
            // dialog exists.
            if (dialog == null) {
                val progress = Dialog(
                    requireContext(),
                    R.style.ThemeOverlay_JackpotGameServices_Dialog_Transparent,
                )
                // The user cannot dismiss it by back press or touch; only
                // setProgressVisible(false) removes it.
                progress.setCancelable(false)
                progress.setCanceledOnTouchOutside(false)
                progress.setContentView(R.layout.dialog_progress)
                progress.show()
                progressDialog = progress
            }
        } else {
            // Also valid when nothing is shown: dismiss is skipped and the field stays null.
            dialog?.dismiss()
            progressDialog = null
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails when a wrapper already exists but was built for a different activity than the one
        // now attaching.
        SupportUtils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the injector; this fragment has no injected members.
            generatedComponent() as RewardsRedeemFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching; the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.fragment_rewards_redeem, container, false)
        // Tracks the id being looked up so a missing view can be reported.
        var missingId = R.id.redeemBalanceCard
        // The balance card, balance message, section title and "you have" text are only checked
        // for presence and are not stored.
        if ((ViewFinder.findChild(R.id.redeemBalanceCard, view) as LinearLayout?) != null) {
            missingId = R.id.redeemBalanceMessage
            if ((ViewFinder.findChild(R.id.redeemBalanceMessage, view) as TextView?) != null) {
                missingId = R.id.redeemContent
                val content = ViewFinder.findChild(R.id.redeemContent, view) as NestedScrollView?
                if (content != null) {
                    missingId = R.id.redeemEmpty
                    val empty = ViewFinder.findChild(R.id.redeemEmpty, view) as LinearLayout?
                    if (empty != null) {
                        missingId = R.id.redeemList
                        val list = ViewFinder.findChild(R.id.redeemList, view) as RecyclerView?
                        if (list != null) {
                            missingId = R.id.redeemListShimmer
                            val listShimmer =
                                ViewFinder.findChild(R.id.redeemListShimmer, view) as ShimmerFrameLayout?
                            if (listShimmer != null) {
                                missingId = R.id.redeemPoints
                                val points = ViewFinder.findChild(R.id.redeemPoints, view) as TextView?
                                if (points != null) {
                                    missingId = R.id.redeemPointsShimmer
                                    val pointsShimmer =
                                        ViewFinder.findChild(R.id.redeemPointsShimmer, view) as ShimmerFrameLayout?
                                    if (pointsShimmer != null) {
                                        // Throws ClassCastException if the layout root is not a
                                        // SwipeRefreshLayout.
                                        val root = view as SwipeRefreshLayout
                                        missingId = R.id.redeemSectionTitle
                                        if ((ViewFinder.findChild(R.id.redeemSectionTitle, view) as TextView?) != null) {
                                            missingId = R.id.redeemYouHave
                                            if ((ViewFinder.findChild(R.id.redeemYouHave, view) as TextView?) != null) {
                                                // The root is passed in both the first and last
                                                // positions, so two holder fields refer to the same
                                                // swipe-refresh layout.
                                                _binding = ViewBindingHolder(
                                                    root,
                                                    content,
                                                    empty,
                                                    list,
                                                    listShimmer,
                                                    points,
                                                    pointsShimmer,
                                                    root,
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
            }
        }
        // Reached when any lookup above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdgeHelper.applyTo(binding.content as NestedScrollView)

        (binding.list as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.list as RecyclerView).adapter = adapter
        (binding.list as RecyclerView).addOnItemTouchListener(RedeemListTouchListener(this))
        (binding.swipeRefresh as SwipeRefreshLayout).setOnChildScrollUpCallback(RedeemSwipeCallbacks(this))
        (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(RedeemSwipeCallbacks(this))

        // Runs in the view lifecycle scope, so collection stops with the view and starts again for
        // each new view.
        CoroutineBuilders.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            RedeemStateCollector(this, null, 2),
            3,
        )

        // The result collector starts only when there is a current entry and it has saved state.
        val entry = NavFinder.controllerOf(this).backStack.currentEntry()
        if (entry != null) {
            val savedState = entry.savedState()
            if (savedState != null) {
                CoroutineBuilders.launch(
                    LifecycleScopes.of(viewLifecycleOwner),
                    null,
                    RedeemResultCollector(this, savedState, null),
                    3,
                )
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater makes views inflated by this fragment receive the component wrapper
        // as their context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onStart() {
        super.onStart()
        // The comparison with true also covers a null dialog, so load runs when there is no dialog
        // or it is hidden.
        if (pendingDialog?.isShowing != true) viewModel.load()
    }

    override fun onDestroyView() {
        // Dialogs and progress go first while the view still exists; the adapter is detached so
        // the long-lived adapter and the destroyed list drop their links before the binding is
        // cleared.
        pendingDialog?.dismiss()
        pendingDialog = null
        setProgressVisible(false)
        (binding.list as RecyclerView).adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the Activity overload, this one does no attach check; it shares the same init and
        // injected guard.
        initComponentContext()
        if (!injected) {
            injected = true
            // Resolves the injector; this fragment has no injected members.
            generatedComponent() as RewardsRedeemFragmentInjector
        }
    }
}
