/*
 * Runs a full-screen, non-cancellable opt-in dialog whose flow is a coroutine started from
 * onViewCreated, inside its own injection component context. Component setup matches the rewards
 * info fragment: a wrapper context built once on attach and a lazily created, lock-guarded
 * component manager. onCreateView binds only the root frame and the coin image. onDestroyView
 * cancels the pending job, stops the coin animation and dismisses any dialog shown on top before
 * dropping the binding.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.dramenix.gameservices.R
import unnamed.AppDialog
import unnamed.BindingSupport
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.BindingErrors
import unnamed.CoroutineBuilders
import unnamed.GeneratedComponentHolder
import unnamed.JobRef
import unnamed.LifecycleScope
import unnamed.Preconditions
import unnamed.RewardsOptInBinding
import unnamed.RewardsOptInComponent
import unnamed.RewardsOptInCoroutine
import unnamed.RewardsPointsCardViewModel
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelProviderFactory

class RewardsOptInDialogFragment : DialogFragment(), GeneratedComponentHolder {

    /**
     * Reset to false in onDestroyView, together with cancelling the coin animation.
     */
    var animationRunning = false

    // Hilt component plumbing for this fragment.
    var componentContext: ComponentContextWrapper? = null

    @Volatile
    var componentManager: ComponentManager? = null

    var binding: RewardsOptInBinding? = null
    /**
     * Any dialog still referenced here is dismissed in onDestroyView.
     */
    var activeDialog: AppDialog? = null
    /**
     * Cancelled and cleared in onDestroyView so that the job does not outlive the view.
     */
    var pendingJob: JobRef? = null
    var disableGetContextFix = false
    val componentManagerLock = Any()
    var injected = false

    /**
     * Created through the overridden defaultViewModelProviderFactory, so it goes through the
     * fragment factory from ViewModelFactory.
     */
    val viewModel: RewardsPointsCardViewModel by viewModels()

    override fun generatedComponent(): Any {
        // Double-checked locking with the volatile field gives exactly one ComponentManager per
        // fragment.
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
     * Returns the component wrapper, or null while detached unless the fix flag is set.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProviderFactory
        get() = ViewModelFactory.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // Fails if a later attach brings a different activity from the one the existing wrapper
        // belongs to.
        Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has no members to inject into this fragment.
            generatedComponent() as RewardsOptInComponent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not dismiss the dialog.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_JackpotGameServices_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_rewards_opt_in, container, false)
        val coins = ViewFinder.findChildViewById(R.id.optInCoins, view) as ImageView?
        if (coins != null) {
            val layout = view as FrameLayout
            binding = RewardsOptInBinding(layout, coins)
            return layout
        }
        // The error names the coin image when the layout lacks it.
        BindingSupport.missingView("Missing required view with ID: " + view.resources.getResourceName(R.id.optInCoins))
    }

    override fun onDestroyView() {
        val job = pendingJob
        if (job != null) {
            // The job is cancelled first so that it cannot reach views that are about to be
            // released.
            job.cancel(null)
        }
        pendingJob = null
        animationRunning = false
        val binding = this.binding
        if (binding != null) {
            (binding.optInCoins as ImageView).animate().cancel()

            val shownDialog = activeDialog
            if (shownDialog != null) {
                shownDialog.dismiss()
            }
            activeDialog = null
            this.binding = null
            super.onDestroyView()
            return
        }
        // Reaching teardown without a binding is a hard failure, not a silent return.
        BindingErrors.failRequired("Required value was null.")
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coroutine's scope comes from viewLifecycleOwner, so it follows the view's lifecycle
        // rather than the fragment's.
        CoroutineBuilders.launch(
            LifecycleScope.from(viewLifecycleOwner),
            null,
            RewardsOptInCoroutine(this, null, 2.toByte()),
            3,
        )
    }

    /**
     * Builds the wrapper once and reads the getContext fix flag from the same base context.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Same setup as onAttach(Activity) but without the changed-activity check; the injected flag
     * limits the component request to one per instance.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has no members to inject into this fragment.
            generatedComponent() as RewardsOptInComponent
        }
    }

}
