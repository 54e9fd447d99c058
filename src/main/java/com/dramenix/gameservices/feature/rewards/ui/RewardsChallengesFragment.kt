/*
 * Lists rewards challenges in a RecyclerView with pull-to-refresh, a shimmer placeholder and an
 * empty-state label. It also acts as a component holder: it creates a ComponentManager lazily,
 * wraps its context and layout inflater in ComponentContextWrapper, and injects itself the first
 * time either onAttach overload runs. The view lifecycle follows one order. onCreateView builds
 * the binding. onViewCreated applies insets, installs the layout manager, adapter and refresh
 * listener, and launches one or two collecting coroutines. onDestroyView undoes the listener and
 * adapter setup and dismisses any loading dialog. Each onResume asks the view model to refresh if
 * its data is stale.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.dramenix.gameservices.R
import unnamed.ChallengeActionLambda
import unnamed.ChallengesAdapter
import unnamed.Check
import unnamed.ClassReferences
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.BindingErrors
import unnamed.CoroutineBuilders
import unnamed.DefaultFactories
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentUtils
import unnamed.GameCardBinding
import unnamed.GeneratedComponentHolder
import unnamed.LazyMode
import unnamed.LazyProvider
import unnamed.LifecycleScope
import unnamed.LoadingDialog
import unnamed.OwnerProducerLambda
import unnamed.Preconditions
import unnamed.RefreshLambda
import unnamed.RewardsChallengesCollector
import unnamed.RewardsChallengesCoroutine
import unnamed.RewardsChallengesFragmentInjector
import unnamed.RewardsChallengesViewModel
import unnamed.StoreOwnerLambda
import unnamed.ViewLookup
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLazy

class RewardsChallengesFragment : Fragment(), GeneratedComponentHolder {
    /**
     * Created once by initializeComponentContext and returned by getContext in place of the host's
     * own context.
     */
    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the unsynchronized first check in generatedComponent sees a manager written by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    var binding: GameCardBinding? = null
    /**
     * Dismissed and cleared in onDestroyView, so the dialog never outlives the view it was shown
     * over.
     */
    var dialog: LoadingDialog? = null
    /**
     * Set from CoroutineBuilders.isContextFixDisabled when the wrapper is created; when true,
     * getContext returns the wrapper even after the host context has gone.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads can run on one attach, so this flag keeps injection to a single
     * time.
     */
    var injected = false
    val viewModelLazy: ViewModelLazy
    val adapter: ChallengesAdapter

    init {
        val ownerProducer = OwnerProducerLambda(this, 7.toByte())
        val owner = LazyProvider.create(LazyMode.NONE, OwnerProducerLambda(ownerProducer, 8.toByte()))
        val viewModelClass = ClassReferences.of(RewardsChallengesViewModel::class.java)
        val storeProducer = StoreOwnerLambda(owner, 6.toByte())
        val extrasProducer = StoreOwnerLambda(owner, 7.toByte())
        val factoryProducer = ViewModelFactoryProvider(this, owner, 18.toByte())
        viewModelLazy = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
        // The adapter belongs to the fragment, not the view, so it survives view recreation;
        // onDestroyView detaches it from the list. Its two callbacks differ only by their tag
        // argument.
        adapter = ChallengesAdapter(ChallengeActionLambda(this, 0.toByte()), ChallengeActionLambda(this, 1.toByte()))
    }

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // The manager is non-null here because one of the two checks above assigned it.
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null while detached unless the fix is disabled; otherwise it makes sure the wrapper
     * exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelFactory
        get() = DefaultFactories.forFragment(this, super.defaultViewModelProviderFactory)

    fun requireBinding(): GameCardBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        Check.fail("Required value was null.")
        return this.binding!!
    }

    fun viewModel(): RewardsChallengesViewModel {
        return viewModelLazy.value as RewardsChallengesViewModel
    }

    /**
     * Only the first call does any work; after that the wrapper, and the flag computed with it,
     * stay fixed.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = CoroutineBuilders.isContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // On the first attach the wrapper is still null, so the check passes. On a later attach it
        // fails unless the wrapper's activity is the same instance being attached.
        Preconditions.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        // Inject only once.
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the generated component is not a
            // RewardsChallengesFragmentInjector.
            generatedComponent() as RewardsChallengesFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rewards_challenges, container, false)
        // The same missingId technique as above applies here. The banner and banner title are
        // checked for presence but are not kept in the binding.
        var missingId = R.id.challengesBanner
        if ((ViewLookup.findChild(R.id.challengesBanner, view) as LinearLayout?) != null) {
            missingId = R.id.challengesBannerCompleted
            val bannerCompleted = ViewLookup.findChild(R.id.challengesBannerCompleted, view) as TextView?
            if (bannerCompleted != null) {
                missingId = R.id.challengesBannerTitle
                if ((ViewLookup.findChild(R.id.challengesBannerTitle, view) as TextView?) != null) {
                    missingId = R.id.challengesEmpty
                    val empty = ViewLookup.findChild(R.id.challengesEmpty, view) as TextView?
                    if (empty != null) {
                        missingId = R.id.challengesList
                        val list = ViewLookup.findChild(R.id.challengesList, view) as RecyclerView?
                        if (list != null) {
                            missingId = R.id.challengesShimmer
                            val shimmer = ViewLookup.findChild(R.id.challengesShimmer, view) as ShimmerFrameLayout?
                            if (shimmer != null) {
                                missingId = R.id.pullToRefresh
                                val pullToRefresh = ViewLookup.findChild(R.id.pullToRefresh, view) as SwipeRefreshLayout?
                                if (pullToRefresh != null) {
                                    // The cast requires the layout's root to be a
                                    // ConstraintLayout.
                                    binding = GameCardBinding(
                                        view as ConstraintLayout, bannerCompleted, empty, list, shimmer, pullToRefresh,
                                    )
                                    return requireBinding().root as ConstraintLayout
                                }
                            }
                        }
                    }
                }
            }
        }
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * The refresh listener and adapter are removed while the binding still exists; since the
     * adapter outlives the view, detaching it keeps the old RecyclerView from staying referenced.
     */
    override fun onDestroyView() {
        (requireBinding().pullToRefresh as SwipeRefreshLayout).setOnRefreshListener(null)
        (requireBinding().list as RecyclerView).adapter = null
        val dialog = this.dialog
        if (dialog != null) {
            dialog.dismiss()
        }
        this.dialog = null
        binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the wrapper means views inflated by this fragment receive the
        // component context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen; the view model
        // decides whether a reload is needed.
        viewModel().refreshIfStale()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets go to the list, the shimmer and the empty label, which are the views that fill
        // the content area.
        EdgeToEdgeHelper.applyInsets(requireBinding().list as RecyclerView)
        EdgeToEdgeHelper.applyInsets(requireBinding().shimmer as ShimmerFrameLayout)
        EdgeToEdgeHelper.applyInsets(requireBinding().empty as TextView)
        (requireBinding().list as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (requireBinding().list as RecyclerView).adapter = adapter

        (requireBinding().pullToRefresh as SwipeRefreshLayout).setOnRefreshListener(RefreshLambda(this, 11.toByte()))

        // Collect from the previous back-stack entry's saved state, if there is one.
        val entry = FragmentUtils.findNavController(this).impl.previousEntry()
        // If there is no previous entry, or it has no saved state handle, the collector is not
        // launched and only the view model coroutine below runs.
        if (entry != null) {
            val savedStateHandle = entry.savedStateHandle()
            if (savedStateHandle != null) {
                val owner = viewLifecycleOwner
                CoroutineBuilders.launch(
                    LifecycleScope.of(owner),
                    null,
                    RewardsChallengesCollector(this, savedStateHandle, null),
                    3,
                )
            }
        }

        val owner = viewLifecycleOwner
        // Like the collector, this coroutine runs on the view's lifecycle owner, so each view
        // creation starts a new one.
        CoroutineBuilders.launch(
            LifecycleScope.of(owner),
            null,
            RewardsChallengesCoroutine(this, null, 3.toByte()),
            3,
        )
    }

    /**
     * This mirrors the Activity overload but without its context check; the shared injected flag
     * means whichever overload runs first performs the injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Inject only once.
        if (!injected) {
            injected = true
            generatedComponent() as RewardsChallengesFragmentInjector
        }
    }
}
