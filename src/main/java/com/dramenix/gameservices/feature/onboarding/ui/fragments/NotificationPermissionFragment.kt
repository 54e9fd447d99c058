/*
 * Runs the notification-permission step of onboarding. It wires the buttons, hero image, back
 * press and state collection to a LauncherViewModel. On attach it builds a wrapped component
 * context and makes a one-time entry-point lookup through a lazily created ComponentManager. The
 * same wrapped context is given to the layout inflater and the view-model factory. onCreateView
 * checks that each required view exists and builds the binding, which stays valid until
 * onDestroyView clears it. onViewCreated then starts view-model work, applies window insets and
 * registers listeners, and onResume starts another view-model task each time the screen returns.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.BackPressHandler
import unnamed.BackPressedRegistrar
import unnamed.BindingErrors
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentUtils
import unnamed.GeneratedComponentHolder
import unnamed.LauncherViewModel
import unnamed.LifecycleScopes
import unnamed.NavHelper
import unnamed.NotificationClickListener
import unnamed.NotificationPermissionBinding
import unnamed.NotificationPermissionEntryPoint
import unnamed.NotificationResumeTask
import unnamed.NotificationStateCollector
import unnamed.PermissionContract
import unnamed.PermissionResultCallback
import unnamed.PostedAction
import unnamed.StateChecks
import unnamed.SupportFunctions
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelScopes
import unnamed.ViewModelTask

class NotificationPermissionFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Wrapper around the host context, built at most once by initializeComponentContext.
     * getContext returns it in place of the plain context, and onAttach(Activity) compares its
     * activity with a newly attached one.
     */
    private var componentContext: ComponentContextWrapper? = null
    /**
     * Volatile so that the unlocked first null check in generatedComponent sees a manager that
     * another thread has already published.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    /**
     * Read from the host context when the wrapper is built. While it is false, getContext returns
     * null whenever the fragment has no underlying context.
     */
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    /**
     * Both onAttach overloads attempt the entry-point lookup; this flag lets only the first one
     * that runs do it.
     */
    private var injected = false

    /**
     * Created lazily on first access, through the factory returned by
     * getDefaultViewModelProviderFactory.
     */
    val viewModel: LauncherViewModel by viewModels()
    private var _binding: NotificationPermissionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window, for
     * example from a callback that fires after the view is gone, makes checkNotNull throw
     * IllegalStateException.
     */
    val binding: NotificationPermissionBinding get() = checkNotNull(_binding)

    /**
     * Registered in a field initializer so it is in place before the fragment is created, as
     * registerForActivityResult requires. The permission result goes to PermissionResultCallback,
     * which is built with this fragment.
     */
    val permissionLauncher = registerForActivityResult(
        PermissionContract(2.toByte()),
        PermissionResultCallback(this, 2.toByte())
    )

    // Creates the component manager once, guarded by a lock
    override fun generatedComponent(): Any {
        // Double-checked: the outer test skips the lock once a manager exists, and the inner test
        // stops two threads that both saw null from each building a manager.
        if (componentManager == null) {
            val lock = this.componentManagerLock
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // Non-null here because the block above assigns it whenever it was null.
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // When the fragment has no underlying context, such as before attach, this returns null
        // unless the flag was set, so no wrapper is built around a missing context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Hands the default factory, together with this fragment, to ViewModelFactoryProvider, so that
     * viewModels() creates its models through the returned factory.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelFactory {
        return ViewModelFactoryProvider.fragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    /**
     * Only the first call, while componentContext is still null, builds the wrapper and reads the
     * flag; later calls do nothing, so the wrapper keeps the first context it saw.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = SupportFunctions.isContextFixDisabled(super.getContext())
        }
    }

    /**
     * Performs the navigation action toward the location step using this fragment's nav
     * controller, passing this screen's destination id along with it.
     */
    fun navigateToLocation() {
        NavHelper.navigate(
            R.id.action_notification_to_location,
            FragmentUtils.navController(this),
            R.id.notificationPermissionFragment
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = this.componentContext
        // Fails if the wrapper was already built for a different activity, meaning the same
        // instance was attached again to a new host; the first attach passes because the wrapper
        // is still null.
        StateChecks.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        // Whichever onAttach overload runs first performs the lookup, and the flag turns the
        // second into a no-op.
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as NotificationPermissionEntryPoint
        }
    }

    // Binds every required view; the first missing one is reported by its resource name
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container (false), because the fragment manager adds the
        // returned root itself.
        val view = inflater.inflate(R.layout.fragment_notification_permission, container, false)
        // missingId is moved forward before each lookup, so when the chain breaks it holds the id
        // of the first view that was not found.
        var missingId = R.id.button_container
        val buttonContainer = ViewFinder.find(R.id.button_container, view) as LinearLayout?
        if (buttonContainer != null) {
            missingId = R.id.enable_notifications_button
            val enableButton = ViewFinder.find(R.id.enable_notifications_button, view) as MaterialButton?
            if (enableButton != null) {
                missingId = R.id.notification_body
                // The body, hero containers, title and scroll view are only checked for presence;
                // the binding keeps just the root, the button container, both buttons and the hero
                // image.
                if ((ViewFinder.find(R.id.notification_body, view) as TextView?) != null) {
                    missingId = R.id.notification_hero
                    val hero = ViewFinder.find(R.id.notification_hero, view) as ImageView?
                    if (hero != null) {
                        missingId = R.id.notification_hero_container
                        if ((ViewFinder.find(R.id.notification_hero_container, view) as FrameLayout?) != null) {
                            missingId = R.id.notification_hero_section
                            if ((ViewFinder.find(R.id.notification_hero_section, view) as FrameLayout?) != null) {
                                missingId = R.id.notification_title
                                if ((ViewFinder.find(R.id.notification_title, view) as TextView?) != null) {
                                    missingId = R.id.scroll_view
                                    if ((ViewFinder.find(R.id.scroll_view, view) as ScrollView?) != null) {
                                        missingId = R.id.skip_notifications_button
                                        val skipButton = ViewFinder.find(R.id.skip_notifications_button, view) as TextView?
                                        if (skipButton != null) {
                                            // The cast of the root to ConstraintLayout throws if
                                            // the layout's root view is of another type.
                                            _binding = NotificationPermissionBinding(
                                                view as ConstraintLayout,
                                                buttonContainer,
                                                enableButton,
                                                hero,
                                                skipButton
                                            )
                                            return binding.root as ConstraintLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, a layout that lacks
        // skip_notifications_button leaves missingId at that id, and the message shows its full
        // resource name.
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment stops holding the destroyed view tree; binding throws until the
        // next onCreateView sets it again.
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater with a wrapper around it, so views inflated for this fragment
        // receive the component-aware context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        val model = viewModel
        // Launched in the view model's scope rather than the view's, and started again on every
        // resume, so each return to the foreground queues a fresh task.
        SupportFunctions.launch(ViewModelScopes.of(model), null, NotificationResumeTask(model, null, 0.toByte()), 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val model = viewModel
        // Started on every view creation, so coming back from the back stack starts it again in
        // the view model's scope.
        SupportFunctions.launch(ViewModelScopes.of(model), null, ViewModelTask(model, null, 5.toByte()), 3)
        EdgeToEdgeHelper.applyWindowInsets(binding.root as ConstraintLayout, binding.buttonContainer as LinearLayout)

        (binding.enableNotificationsButton as MaterialButton).setOnClickListener(
            NotificationClickListener(this, 0.toByte())
        )

        (binding.skipNotificationsButton as TextView).apply {
            // ORs in the underline flag so that any paint flags already set stay in place.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(NotificationClickListener(this@NotificationPermissionFragment, 1.toByte()))
        }

        (binding.notificationHero as ImageView).apply {
            // MATRIX scale type lets an image matrix place the drawable. post defers the action to
            // the UI message queue, so it runs after this method returns.
            scaleType = ImageView.ScaleType.MATRIX
            post(PostedAction(this@NotificationPermissionFragment, this, 17.toByte()))
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // does not stack up across view re-creations.
        BackPressedRegistrar.addCallback(
            requireActivity().onBackPressedDispatcher,
            viewLifecycleOwner,
            BackPressHandler(this, 28.toByte()),
            2
        )

        // Collects in the view lifecycle scope, so collection is cancelled with the view and
        // restarted for the next one.
        SupportFunctions.launch(
            LifecycleScopes.of(viewLifecycleOwner),
            null,
            NotificationStateCollector(this, null, 1.toByte()),
            3
        )
    }

    /**
     * Does the same wrapper setup and one-time lookup, but unlike the Activity overload it does
     * not check the context against an earlier one.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has to provide this fragment's entry point
            generatedComponent() as NotificationPermissionEntryPoint
        }
    }
}
