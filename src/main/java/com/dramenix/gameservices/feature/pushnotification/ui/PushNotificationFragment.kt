/*
 * Shows push-notification settings: a master switch, two option rows for game updates and other
 * updates, and three views that appear only when the state allows them. The fragment wraps its
 * context, inflater and view-model factory through a lazily built component manager and resolves
 * its entry point once on attach. State from the view model's state holder flows into renderState,
 * which sets the switches under the updatingSwitches flag so that their listeners do not send the
 * change back. Switch taps go to the view model, but turning the master switch on from Android 13
 * upward first asks for POST_NOTIFICATIONS through a launcher registered at construction. onResume
 * tells the view model that the screen is visible and renders the current state at once.
 */
package com.dramenix.gameservices.feature.pushnotification.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.material.materialswitch.MaterialSwitch
import com.dramenix.gameservices.R
import kotlinx.coroutines.launch
import unnamed.AppDialog
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.EdgeToEdgeHelper
import unnamed.Exceptions
import unnamed.FragmentBinding
import unnamed.GeneratedComponentHolder
import unnamed.NotificationState
import unnamed.OptionItemBinding
import unnamed.PermissionContract
import unnamed.Preconditions
import unnamed.PushNotificationEntryPoint
import unnamed.PushPermissionViewModel
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider

class PushNotificationFragment : Fragment(), GeneratedComponentHolder {

    private var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so that the unsynchronized first null check in generatedComponent sees a manager
     * that another thread has published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter fails outside that
     * window, and onResume checks it before rendering.
     */
    private var _binding: FragmentBinding? = null
    /**
     * True only while renderState writes switch values; every switch listener ignores changes made
     * while it is set.
     */
    private var updatingSwitches = false
    /**
     * Dismissed and cleared in onDestroyView so that no dialog is left showing over a destroyed
     * view.
     */
    private var activeDialog: AppDialog? = null
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Stops the entry point from being resolved a second time, because both onAttach overloads can
     * run for the same attach.
     */
    private var injected = false
    private val viewModel: PushPermissionViewModel by viewModels()

    /**
     * Registered as a field initializer, which runs before the fragment is created as the result
     * API requires. On denial the view model is not called, so the switch keeps showing the user's
     * tap until the next render resets it from state.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionContract(2.toByte()),
    ) { isGranted ->
        if (isGranted) {
            viewModel.setPushEnabled(true)
        }
    }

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
     * Hands out the component wrapper instead of the host context, creating it on first call;
     * while disableGetContextFix is false, a null base context yields null.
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

    // Sets the switches without reacting to their change listeners.
    private fun renderState(state: NotificationState) {
        // Must be set before the first isChecked write and cleared after the last, because setting
        // isChecked calls the change listeners, which would otherwise send each value back to the
        // view model.
        updatingSwitches = true
        (binding.first as MaterialSwitch).isChecked = state.isPushEnabled
        ((binding.third as OptionItemBinding).pushOptionSwitch as MaterialSwitch).isChecked = state.gameUpdates
        ((binding.seventh as OptionItemBinding).pushOptionSwitch as MaterialSwitch).isChecked = state.otherUpdates
        updatingSwitches = false

        // The three views follow optionsVisible alone; for example, when it is false all three are
        // hidden whatever values the switches were just given.
        val alertsEnabled = state.optionsVisible
        (binding.sixth as TextView).isVisible = alertsEnabled
        (binding.fifth as TextView).isVisible = alertsEnabled
        (binding.fourth as LinearLayout).isVisible = alertsEnabled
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
            generatedComponent() as PushNotificationEntryPoint
        }
    }

    /**
     * Each lookup first stores its ID in id, so the error names exactly the view that is missing;
     * for example, if optionsTitle is absent, id holds R.id.optionsTitle when control falls
     * through to the throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_push_notification, container, false)
        var id = R.id.allowPushCard
        // The card and its label are only checked for presence and are not kept in the binding.
        if ((ViewFinder.findChildViewById(R.id.allowPushCard, view) as ConstraintLayout?) != null) {
            id = R.id.allowPushLabel
            if ((ViewFinder.findChildViewById(R.id.allowPushLabel, view) as TextView?) != null) {
                id = R.id.allowPushSwitch
                val allowPushSwitch = ViewFinder.findChildViewById(R.id.allowPushSwitch, view) as MaterialSwitch?
                if (allowPushSwitch != null) {
                    id = R.id.dividerGameUpdates
                    // The divider is kept as a plain View, with no cast.
                    val dividerGameUpdates = ViewFinder.findChildViewById(R.id.dividerGameUpdates, view)
                    if (dividerGameUpdates != null) {
                        id = R.id.gameUpdatesOption
                        val gameUpdatesView = ViewFinder.findChildViewById(R.id.gameUpdatesOption, view)
                        if (gameUpdatesView != null) {
                            // The two option rows get their own sub-bindings, which are later used
                            // to reach each row's switch, title and subtitle.
                            val gameUpdatesOption = OptionItemBinding.bind(gameUpdatesView)
                            id = R.id.notificationOptionsCard
                            val notificationOptionsCard =
                                ViewFinder.findChildViewById(R.id.notificationOptionsCard, view) as LinearLayout?
                            if (notificationOptionsCard != null) {
                                id = R.id.optionsSubtitle
                                val optionsSubtitle = ViewFinder.findChildViewById(R.id.optionsSubtitle, view) as TextView?
                                if (optionsSubtitle != null) {
                                    id = R.id.optionsTitle
                                    val optionsTitle = ViewFinder.findChildViewById(R.id.optionsTitle, view) as TextView?
                                    if (optionsTitle != null) {
                                        id = R.id.otherUpdatesOption
                                        val otherUpdatesView = ViewFinder.findChildViewById(R.id.otherUpdatesOption, view)
                                        if (otherUpdatesView != null) {
                                            val otherUpdatesOption = OptionItemBinding.bind(otherUpdatesView)
                                            // The inflated root is cast to ScrollView and passed
                                            // twice to the binding.
                                            val scrollView = view as ScrollView
                                            _binding = FragmentBinding(
                                                scrollView,
                                                allowPushSwitch,
                                                dividerGameUpdates,
                                                gameUpdatesOption,
                                                notificationOptionsCard,
                                                optionsSubtitle,
                                                optionsTitle,
                                                otherUpdatesOption,
                                                scrollView,
                                            )
                                            return binding.root as ScrollView
                                        }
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
     * Dismisses any open dialog before the binding is dropped and before the superclass tears the
     * view down.
     */
    override fun onDestroyView() {
        activeDialog?.dismiss()
        activeDialog = null
        _binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        // onScreenVisible runs in the view model's own scope rather than in a scope tied to this
        // fragment's lifecycle.
        viewModel.viewModelScope.launch { viewModel.onScreenVisible() }
        // Renders the current value at once when a view exists; the null check keeps renderState's
        // binding getter from throwing when there is no view.
        if (_binding != null) {
            renderState(viewModel.stateHolder.state.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receives binding.eighth cast to ScrollView for the system-bar padding.
        EdgeToEdgeHelper.applySystemBarPadding(binding.eighth as ScrollView)

        ((binding.third as OptionItemBinding).pushOptionTitle as TextView).setText(R.string.push_notification_game_updates_title)
        ((binding.third as OptionItemBinding).pushOptionSubtitle as TextView).setText(R.string.push_notification_game_updates_subtitle)
        ((binding.seventh as OptionItemBinding).pushOptionTitle as TextView).setText(R.string.push_notification_other_updates_title)
        ((binding.seventh as OptionItemBinding).pushOptionSubtitle as TextView).setText(R.string.push_notification_other_updates_subtitle)

        (binding.first as MaterialSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (!updatingSwitches) {
                // On Android 13 and later, switching on asks for the runtime permission first, and
                // the view model hears of it only if the permission is granted; below that
                // version, and whenever the switch is turned off, the value goes straight to the
                // view model.
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    viewModel.setPushEnabled(isChecked)
                }
            }
        }
        ((binding.third as OptionItemBinding).pushOptionSwitch as MaterialSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (!updatingSwitches) viewModel.onGameUpdatesChanged(isChecked)
        }
        ((binding.seventh as OptionItemBinding).pushOptionSwitch as MaterialSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (!updatingSwitches) viewModel.onOtherUpdatesChanged(isChecked)
        }

        // Collection runs only while the view is at least started and restarts on each start;
        // every emitted state is passed to renderState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateHolder.state.collect { renderState(it) }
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
            generatedComponent() as PushNotificationEntryPoint
        }
    }
}
