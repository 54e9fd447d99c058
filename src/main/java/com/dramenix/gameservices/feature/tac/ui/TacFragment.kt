/*
 * Shows a screen with a title, a description that contains a clickable link phrase, an accept
 * button and an exit button, and starts a state collector once the view exists. The fragment
 * builds its dependency component lazily through a lock-guarded ComponentManager and hands out a
 * wrapped context: getContext, both onAttach overloads and the layout inflater all go through
 * ComponentContextWrapper. The calls run in a fixed order. Attaching creates the wrapper and looks
 * up the injector, onCreateView inflates the layout and fills binding, onViewCreated reads that
 * binding, and onDestroyView clears it.
 */
package com.dramenix.gameservices.feature.tac.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.BackPressCallbacks
import unnamed.BackPressedRegistrar
import unnamed.CommonExtensions
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentListeners
import unnamed.GameCardBinding
import unnamed.GeneratedComponentHolder
import unnamed.LifecycleScope
import unnamed.LinkClickCallbacks
import unnamed.Preconditions
import unnamed.TacClickListener
import unnamed.TacFragmentInjector
import unnamed.TacStateCollector
import unnamed.TacViewModel
import unnamed.UiExtensions
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider

class TacFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Built on the first call to initializeComponentContext and then kept. onAttach(Activity)
     * compares the activity behind it with each newly attached activity.
     */
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile lets a thread that passes the unlocked null check in generatedComponent see a fully
     * assigned reference.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Assigned at the end of onCreateView and set back to null in onDestroyView, so it is non-null
     * only while the fragment has a view.
     */
    var binding: GameCardBinding? = null
    /**
     * Read from the base context when the wrapper is built. While false, getContext returns null
     * as soon as the base context is null.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Shared by both onAttach overloads so that the injector lookup happens only once per
     * instance, even if both overloads run.
     */
    var injected = false
    val viewModel: TacViewModel by viewModels()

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
        // Example: after detach the base context is null. With the flag false, this returns null.
        // With the flag true, it falls through and returns the existing wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactoryProvider.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    fun initializeComponentContext() {
        // Only the first call builds a wrapper, and later calls keep it even if the base context
        // has changed. That is why onAttach(Activity) checks the activity before calling this.
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            disableGetContextFix = CommonExtensions.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        // Passes on the first attach, when there is no wrapper yet, or when the wrapper's activity
        // is the same one. A different activity fails the check and throws.
        Preconditions.checkState(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The cast throws ClassCastException if the component does not implement
            // TacFragmentInjector. The flag is set before the cast, so a failed cast is not
            // retried.
            generatedComponent() as TacFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tac, container, false)
        // Always holds the ID currently being looked up, so the exception below names the first
        // view that was not found. Example: if progress is missing, it holds R.id.progress when
        // the throw is reached.
        var missingId = R.id.acceptButton
        val acceptButton = ViewFinder.findChildViewById(R.id.acceptButton, view) as MaterialButton?
        if (acceptButton != null) {
            missingId = R.id.buttonContainer
            val buttonContainer = ViewFinder.findChildViewById(R.id.buttonContainer, view) as LinearLayout?
            if (buttonContainer != null) {
                missingId = R.id.exitAppButton
                val exitAppButton = ViewFinder.findChildViewById(R.id.exitAppButton, view) as MaterialButton?
                if (exitAppButton != null) {
                    missingId = R.id.progress
                    val progress = ViewFinder.findChildViewById(R.id.progress, view) as ProgressBar?
                    if (progress != null) {
                        missingId = R.id.tacDescription
                        val description = ViewFinder.findChildViewById(R.id.tacDescription, view) as TextView?
                        if (description != null) {
                            missingId = R.id.tacTitle
                            // The title must exist, but it is not stored in the binding.
                            if ((ViewFinder.findChildViewById(R.id.tacTitle, view) as TextView?) != null) {
                                // Throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = GameCardBinding(root, acceptButton, buttonContainer, exitAppButton, progress, description)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the ID into its full
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Each call wraps the inflater in a new ComponentContextWrapper, so views inflated by this
        // fragment see the wrapped context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner rather than to the fragment, so its
        // registration follows the view's lifecycle.
        BackPressedRegistrar.addCallback(
            requireActivity().onBackPressedDispatcher,
            viewLifecycleOwner,
            BackPressCallbacks(13.toByte()),
            2
        )

        UiExtensions.registerFragmentListener(this, FragmentListeners(this, 18.toByte()))

        // Throws IllegalStateException if onCreateView did not leave a binding.
        val binding = checkNotNull(this.binding)

        val root = binding.root as ConstraintLayout
        EdgeToEdgeHelper.applyInsets(root, binding.buttonContainer as LinearLayout)

        val linkText = getString(R.string.tac_link_phrase)
        val description = binding.description as TextView
        // The same link phrase is both the format argument of the description and the link
        // argument below, so the two strings always match.
        val descriptionText = getString(R.string.tac_description, linkText)
        UiExtensions.applyClickableLink(description, descriptionText, linkText, false, LinkClickCallbacks(this, 13.toByte()))

        (binding.acceptButton as MaterialButton).setOnClickListener(TacClickListener(this, 0.toByte()))
        (binding.exitAppButton as MaterialButton).setOnClickListener(TacClickListener(this, 1.toByte()))

        // The collector is launched in the scope of the view's lifecycle owner, not the
        // fragment's.
        CommonExtensions.launch(
            LifecycleScope.of(viewLifecycleOwner),
            null,
            TacStateCollector(this, null, 2.toByte()),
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
            generatedComponent() as TacFragmentInjector
        }
    }
}
