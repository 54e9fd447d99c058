/*
 * Hosts a contact-support screen that binds a two-field contact form, a status panel and two
 * action buttons, hooks up text watchers and click listeners, and launches a view-lifecycle
 * coroutine driven by ContactSupportViewModel. Dependency setup goes through a ComponentManager
 * that is created lazily under a lock, plus a ComponentContextWrapper. Both onAttach overloads
 * build the wrapper and then call inject, which reads SupportSessionManager and AnalyticsTracker
 * from the application component once. binding is non-null only from a successful onCreateView
 * until onDestroyView, so requireBinding may only run in that window. setSendEnabled skips when
 * binding is null, and showSendError skips unless the fragment is added and has a context.
 */
package com.dramenix.gameservices.feature.profile.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dramenix.gameservices.R

import java.util.Objects
import java.util.WeakHashMap

import unnamed.AnalyticsTracker
import unnamed.ApplicationComponent
import unnamed.BindingErrors
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.GeneratedComponentHolder
import unnamed.ContactSupportClickListener
import unnamed.ContactSupportEntryPoint
import unnamed.ContactSupportSuspendLambda
import unnamed.ContactSupportViewModel
import unnamed.ContactTextWatcher
import unnamed.CoroutineBuilders
import unnamed.DialogPresenter
import unnamed.DialogRequest
import unnamed.FactoryLambda
import unnamed.FragmentComponent
import unnamed.InsetsCompat
import unnamed.JobHandle
import unnamed.JobRef
import unnamed.KClassFactory
import unnamed.KeyboardScrollHelper
import unnamed.LazyFactory
import unnamed.LazyMode
import unnamed.LazyViewModel
import unnamed.LifecycleHost
import unnamed.LifecycleScope
import unnamed.PaddingInsetsListener
import unnamed.ProducerLambda
import unnamed.StateChecks
import unnamed.StoreLambda
import unnamed.SupportSessionManager
import unnamed.TaggedHolder
import unnamed.ViewBindingHolder
import unnamed.ViewCompatState
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider
import unnamed.ViewTuple

class ContactSupportFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Handle for an in-flight send coroutine; onDestroyView cancels it and drops the reference so
     * the work does not outlive the view it belongs to.
     */
    @JvmField
    var sendJob: JobRef? = null

    @JvmField
    var inputsValid = false

    /**
     * Context returned by getContext and used for component lookup; initContextWrapper creates it
     * once and it is never reset afterwards.
     */
    @JvmField
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    @JvmField
    var contactSender: SupportSessionManager? = null

    @JvmField
    var navigator: AnalyticsTracker? = null

    @JvmField
    var binding: ViewBindingHolder? = null

    /**
     * Holds the CoroutineBuilders.isGetContextFixDisabled reading for the base context; when true,
     * getContext returns the wrapper even after the base context is gone.
     */
    @JvmField
    var getContextFixDisabled = false

    @JvmField
    val componentManagerLock = Any()

    /**
     * Makes inject run its lookups once, even though both onAttach overloads call it.
     */
    @JvmField
    var injected = false

    /**
     * Lazy holder for ContactSupportViewModel, built in init and read through getViewModel.
     */
    @JvmField
    val viewModelLazy: LazyViewModel

    /**
     * The owner producer is wrapped in a LazyFactory with LazyMode.NONE, and the store, extras and
     * factory producers all share that one lazy owner, so they resolve against the same object.
     */
    init {
        val ownerProducer = ProducerLambda(this, 3.toByte())
        val lazyOwner = LazyFactory.create(LazyMode.NONE, ProducerLambda(ownerProducer, 4.toByte()))
        val viewModelClass = KClassFactory.of(ContactSupportViewModel::class.java)
        val storeProducer = StoreLambda(lazyOwner, 4.toByte())
        val extrasProducer = StoreLambda(lazyOwner, 5.toByte())
        val factoryProducer = FactoryLambda(this, lazyOwner, 2.toByte())
        viewModelLazy = LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    // Creates the component manager once, guarded by the lock.
    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check avoids taking the lock on every call, and the
        // inner check stops a thread that waited on the lock from replacing the manager another
        // thread just created.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        // componentManager is non-null here and nothing in this class resets it, so the !! cannot
        // throw.
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only when the base context is gone and the fix flag is false. Otherwise it
     * creates the wrapper on first use and returns it, so callers receive the wrapper rather than
     * the base context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelFactory
        get() = ViewModelFactoryProvider.fragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Throws IllegalStateException whenever binding is null, which is before onCreateView succeeds
     * or after onDestroyView.
     */
    fun requireBinding(): ViewBindingHolder = checkNotNull(binding)

    /**
     * Reads the lazy holder, so the first call obtains the view model and later calls reuse it.
     */
    fun getViewModel(): ContactSupportViewModel = viewModelLazy.value as ContactSupportViewModel

    /**
     * Picks the view whose window token is used to close the keyboard. It takes the activity's
     * focused view first, then whichever form input is focused, and falls back to the secondary
     * input so there is always a token to pass.
     */
    fun hideKeyboard() {
        val targetView: View = activity?.currentFocus
            ?: ((requireBinding().contactForm as TaggedHolder).secondary as EditText).takeIf { it.isFocused }
            ?: ((requireBinding().contactForm as TaggedHolder).tertiary as EditText).takeIf { it.isFocused }
            ?: (requireBinding().contactForm as TaggedHolder).secondary as EditText

        targetView.clearFocus()

        // getSystemService may return null; in that case the safe call skips hiding the keyboard.
        val imm = targetView.context.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(targetView.windowToken, 0)
    }

    /**
     * Runs its body only while contextWrapper is null, so repeated attaches keep the first wrapper
     * and the first fix-flag reading.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            getContextFixDisabled = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Activity overload: the check requires a re-attach to use the same activity the existing
     * wrapper resolves to, because the wrapper is kept across attaches and would otherwise point
     * at the old activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        StateChecks.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        inject()
    }

    /**
     * Looks up every required view in a fixed order, setting missingId before each outer lookup,
     * so the first null drops to the single failure at the end. For example, if chatFab is absent,
     * missingId is R.id.chatFab and the error names that resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact_support, container, false)
        var missingId = R.id.buttonContainer
        val buttonContainer = ViewFinder.findChildViewById(R.id.buttonContainer, view) as LinearLayout?
        if (buttonContainer != null) {
            missingId = R.id.chatFab
            val chatFab = ViewFinder.findChildViewById(R.id.chatFab, view) as FloatingActionButton?
            if (chatFab != null) {
                missingId = R.id.contactForm
                val contactForm = ViewFinder.findChildViewById(R.id.contactForm, view)
                if (contactForm != null) {
                    // Lookups inside contactForm and contactStatus fail immediately, resolving the
                    // resource name from the nested view instead of using the outer fall-through.
                    var formMissingId = R.id.messageInput
                    val messageInput = ViewFinder.findChildViewById(R.id.messageInput, contactForm) as EditText?
                    if (messageInput == null) {
                        BindingErrors.fail("Missing required view with ID: " + contactForm.resources.getResourceName(formMissingId))
                        return null
                    }
                    formMissingId = R.id.subjectInput
                    val subjectInput = ViewFinder.findChildViewById(R.id.subjectInput, contactForm) as EditText?
                    if (subjectInput == null) {
                        BindingErrors.fail("Missing required view with ID: " + contactForm.resources.getResourceName(formMissingId))
                        return null
                    }
                    // Groups the form container with both inputs; the rest of the class reaches
                    // the inputs through the holder's secondary and tertiary properties.
                    val formBinding = TaggedHolder(contactForm as LinearLayout, messageInput, subjectInput, 4.toByte())
                    missingId = R.id.contactStatus
                    val contactStatus = ViewFinder.findChildViewById(R.id.contactStatus, view)
                    if (contactStatus != null) {
                        var statusMissingId = R.id.statusIcon
                        val statusIcon = ViewFinder.findChildViewById(R.id.statusIcon, contactStatus) as ImageView?
                        if (statusIcon == null) {
                            BindingErrors.fail("Missing required view with ID: " + contactStatus.resources.getResourceName(statusMissingId))
                            return null
                        }
                        statusMissingId = R.id.statusMessage
                        val statusMessage = ViewFinder.findChildViewById(R.id.statusMessage, contactStatus) as TextView?
                        if (statusMessage == null) {
                            BindingErrors.fail("Missing required view with ID: " + contactStatus.resources.getResourceName(statusMissingId))
                            return null
                        }
                        statusMissingId = R.id.statusTitle
                        val statusTitle = ViewFinder.findChildViewById(R.id.statusTitle, contactStatus) as TextView?
                        if (statusTitle == null) {
                            BindingErrors.fail("Missing required view with ID: " + contactStatus.resources.getResourceName(statusMissingId))
                            return null
                        }
                        val statusViews = ViewTuple(contactStatus as LinearLayout, statusIcon, statusMessage, statusTitle, 27.toByte(), false)
                        missingId = R.id.descriptionSection
                        val descriptionSection = ViewFinder.findChildViewById(R.id.descriptionSection, view) as LinearLayout?
                        if (descriptionSection != null) {
                            missingId = R.id.descriptionText
                            // descriptionText is only checked for presence and is not kept in the
                            // binding.
                            if (ViewFinder.findChildViewById(R.id.descriptionText, view) as TextView? != null) {
                                missingId = R.id.scrollView
                                val scrollView = ViewFinder.findChildViewById(R.id.scrollView, view) as NestedScrollView?
                                if (scrollView != null) {
                                    missingId = R.id.sendMessageButton
                                    val sendMessageButton = ViewFinder.findChildViewById(R.id.sendMessageButton, view) as MaterialButton?
                                    if (sendMessageButton != null) {
                                        // binding is assigned only after every lookup succeeds, so
                                        // any early return leaves it null.
                                        binding = ViewBindingHolder(
                                            view as ConstraintLayout, buttonContainer, chatFab, formBinding, statusViews,
                                            descriptionSection, scrollView, sendMessageButton
                                        )
                                        val baseRoot = requireBinding().root as ConstraintLayout
                                        return baseRoot
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when an outer lookup fails; missingId still holds the id that was being looked
        // up.
        BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Cancels and clears sendJob before the view is torn down. binding is cleared last, so no
     * reference to the destroyed hierarchy remains.
     */
    override fun onDestroyView() {
        val job: JobHandle? = sendJob
        job?.cancel(null)
        sendJob = null
        super.onDestroyView()
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries a ComponentContextWrapper, so views inflated for this
        // fragment get a context tied to its component.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container: View = requireBinding().root as ConstraintLayout
        val buttonContainer: View = requireBinding().buttonContainer as LinearLayout
        // Read before insets are dispatched, so PaddingInsetsListener receives the layout's own
        // bottom padding.
        val initialButtonPaddingBottom = buttonContainer.paddingBottom
        val insetsListener = PaddingInsetsListener(initialButtonPaddingBottom, buttonContainer, true)
        val viewStates: WeakHashMap<*, *> = ViewCompatState.cache
        InsetsCompat.setOnApplyWindowInsetsListener(container, insetsListener)
        // Asks the system to dispatch insets again, so the newly set listener runs without waiting
        // for the next insets change.
        container.requestApplyInsets()

        val nestedScrollView = requireBinding().scrollView as NestedScrollView
        // Registers each input with the scroll view through KeyboardScrollHelper, the tertiary
        // input first and the secondary second.
        KeyboardScrollHelper.attachIMEAndFocus((requireBinding().contactForm as TaggedHolder).tertiary as EditText, nestedScrollView)
        KeyboardScrollHelper.attachIMEAndFocus((requireBinding().contactForm as TaggedHolder).secondary as EditText, requireBinding().scrollView as NestedScrollView)
        ((requireBinding().contactForm as TaggedHolder).tertiary as EditText).addTextChangedListener(ContactTextWatcher(this, 0.toByte()))
        ((requireBinding().contactForm as TaggedHolder).secondary as EditText).addTextChangedListener(ContactTextWatcher(this, 1.toByte()))
        (requireBinding().sendMessageButton as MaterialButton).setOnClickListener(ContactSupportClickListener(this, 0.toByte()))
        (requireBinding().chatFab as FloatingActionButton).setOnClickListener(ContactSupportClickListener(this, 1.toByte()))

        val owner: LifecycleHost = viewLifecycleOwner
        // Launched in the view lifecycle scope, so the coroutine ends with the view, and each
        // recreated view launches its own.
        CoroutineBuilders.launch(LifecycleScope.scopeOf(owner), null, ContactSupportSuspendLambda(this, null, 2.toByte()), 3)
    }

    // Pulls dependencies from the application component on first attach.
    fun inject() {
        // The flag is set before the lookups, so a later onAttach returns without fetching again.
        if (!injected) {
            injected = true
            // Casts the generated component through ContactSupportEntryPoint to FragmentComponent
            // to reach appComponent; a component of any other type throws ClassCastException here.
            val appComponent: ApplicationComponent = ((generatedComponent() as ContactSupportEntryPoint) as FragmentComponent).appComponent
            contactSender = appComponent.supportSessionManagerProvider.get() as SupportSessionManager
            navigator = appComponent.analyticsTracker.get() as AnalyticsTracker
        }
    }

    /**
     * Toggles chatFab and dims it: enabled gives alpha 1.0 and disabled gives 0.5. Does nothing
     * once binding has been cleared.
     */
    fun setSendEnabled(enabled: Boolean) {
        val current = binding
        if (current != null) {
            val chatFab: View = current.chatFab as FloatingActionButton
            chatFab.isEnabled = enabled
            chatFab.alpha = if (enabled) ENABLED_ALPHA else DISABLED_ALPHA
        }
    }

    /**
     * Shows the failure dialog only while the fragment is added and getContext is non-null, and
     * returns silently otherwise. The dialog has the fail title, the fail description and a
     * try-again action, and the remaining DialogRequest arguments are null or false.
     */
    fun showSendError() {
        if (isAdded) {
            val nonNullContext = context
            if (nonNullContext != null) {
                DialogPresenter.show(
                    nonNullContext,
                    DialogRequest(
                        getString(R.string.contact_us_fail_title),
                        Objects.requireNonNull(getString(R.string.contact_us_fail_desc)), null, null,
                        Objects.requireNonNull(getString(R.string.action_try_again)), null, false, null, null, null,
                        2028
                    )
                )
                return
            }
        }
    }

    /**
     * Context overload: runs the same wrapper and inject setup as the Activity overload, without
     * the same-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        inject()
    }

    companion object {
        private const val ENABLED_ALPHA = 1.0f
        private const val DISABLED_ALPHA = 0.5f
    }
}
