/*
 * Hosts a profile screen that binds name, email, phone, zip and birth-date field views, a loading
 * indicator and a contact button, and works with a ContactViewModel. Each onStart starts a load in
 * the view model's scope unless its stored loadJob is still active. onViewCreated wires the
 * contact button and launches ProfileFragmentCollector in the view lifecycle scope. Component
 * setup uses a lock-guarded ComponentManager, a ComponentContextWrapper built on attach, and a
 * one-time component fetch guarded by injected. binding is non-null only from a successful
 * onCreateView until onDestroyView.
 */
package com.dramenix.gameservices.feature.profile.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView

import unnamed.BindingErrors
import unnamed.ClickHandler
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.GeneratedComponentHolder
import unnamed.ContactViewModel
import unnamed.CoroutineBuilders
import unnamed.FactoryLambda
import unnamed.FieldBinding
import unnamed.JobHandle
import unnamed.KClassFactory
import unnamed.LazyFactory
import unnamed.LazyMode
import unnamed.LazyViewModel
import unnamed.LifecycleHost
import unnamed.LifecycleScope
import unnamed.ProducerLambda
import unnamed.ProfileComponent
import unnamed.ProfileFragmentCollector
import unnamed.ShapePathBuilder
import unnamed.StateChecks
import unnamed.StoreLambda
import unnamed.SuspendWork
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelScopes

class ProfileFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Context returned by getContext; built once in initContextWrapper and never reset.
     */
    @JvmField
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    @JvmField
    var binding: ShapePathBuilder? = null

    /**
     * When true, getContext keeps returning the wrapper after the base context is gone.
     */
    @JvmField
    var getContextFixDisabled = false

    @JvmField
    val componentManagerLock = Any()

    /**
     * Keeps the component fetch in onAttach to one run across both attach overloads.
     */
    @JvmField
    var injected = false

    @JvmField
    val viewModelLazy: LazyViewModel

    /**
     * Same lazy view-model setup as the contact screen: store, extras and factory producers share
     * one lazy owner, and ContactViewModel is obtained only when viewModelLazy.value is first
     * read.
     */
    init {
        val ownerProducer = ProducerLambda(this, 25.toByte())
        val lazyOwner = LazyFactory.create(LazyMode.NONE, ProducerLambda(ownerProducer, 26.toByte()))
        val viewModelClass = KClassFactory.of(ContactViewModel::class.java)
        val storeProducer = StoreLambda(lazyOwner, 24.toByte())
        val extrasProducer = StoreLambda(lazyOwner, 25.toByte())
        val factoryProducer = FactoryLambda(this, lazyOwner, 12.toByte())
        viewModelLazy = LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    // Creates the component manager once, guarded by the lock.
    override fun generatedComponent(): Any {
        // Double-checked locking: the inner check stops a thread that waited on the lock from
        // replacing a manager another thread just created.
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
     * Returns null only when the base context is gone and the fix flag is false; otherwise returns
     * the wrapper, creating it on first use.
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
     * Throws IllegalStateException outside the window from a successful onCreateView to
     * onDestroyView.
     */
    fun requireBinding(): ShapePathBuilder = checkNotNull(binding)

    /**
     * Runs only while contextWrapper is null, so later attaches keep the first wrapper and the
     * first flag reading.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            val context = super.getContext()
            contextWrapper = ComponentContextWrapper(context, this)
            getContextFixDisabled = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * A re-attach must use the activity the existing wrapper resolves to; otherwise checkState
     * fails with the message shown.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        StateChecks.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        if (!injected) {
            injected = true
            // Nothing is assigned from the component. The call still creates the ComponentManager,
            // and the cast throws ClassCastException if the component is not a ProfileComponent.
            generatedComponent() as ProfileComponent
        }
    }

    /**
     * Same fall-through scheme as the contact screen: missingId is updated before each lookup. For
     * example, if only zipLabel is absent, the error names R.id.zipLabel.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_profile, container, false)
        var missingId = R.id.birthDateField
        val birthDateView = ViewFinder.findChildViewById(R.id.birthDateField, view)
        if (birthDateView != null) {
            // Each field view is wrapped through FieldBinding.bind as soon as it is found, before
            // the next lookup.
            val birthDateField = FieldBinding.bind(birthDateView)
            missingId = R.id.buttonContainer
            val buttonContainer = ViewFinder.findChildViewById(R.id.buttonContainer, view) as LinearLayout?
            if (buttonContainer != null) {
                missingId = R.id.contactUsButton
                val contactUsButton = ViewFinder.findChildViewById(R.id.contactUsButton, view) as MaterialButton?
                if (contactUsButton != null) {
                    missingId = R.id.emailField
                    val emailView = ViewFinder.findChildViewById(R.id.emailField, view)
                    if (emailView != null) {
                        val emailField = FieldBinding.bind(emailView)
                        missingId = R.id.firstNameField
                        val firstNameView = ViewFinder.findChildViewById(R.id.firstNameField, view)
                        if (firstNameView != null) {
                            val firstNameField = FieldBinding.bind(firstNameView)
                            missingId = R.id.lastNameField
                            val lastNameView = ViewFinder.findChildViewById(R.id.lastNameField, view)
                            if (lastNameView != null) {
                                val lastNameField = FieldBinding.bind(lastNameView)
                                missingId = R.id.loadingIndicator
                                val loadingIndicator = ViewFinder.findChildViewById(R.id.loadingIndicator, view) as CircularProgressView?
                                if (loadingIndicator != null) {
                                    missingId = R.id.phoneField
                                    val phoneView = ViewFinder.findChildViewById(R.id.phoneField, view)
                                    if (phoneView != null) {
                                        val phoneField = FieldBinding.bind(phoneView)
                                        missingId = R.id.phoneLabel
                                        // phoneLabel is checked for presence only and is not kept
                                        // in the binding.
                                        if (ViewFinder.findChildViewById(R.id.phoneLabel, view) as TextView? != null) {
                                            missingId = R.id.scrollView
                                            val scrollView = ViewFinder.findChildViewById(R.id.scrollView, view) as NestedScrollView?
                                            if (scrollView != null) {
                                                missingId = R.id.zipField
                                                val zipView = ViewFinder.findChildViewById(R.id.zipField, view)
                                                if (zipView != null) {
                                                    val zipField = FieldBinding.bind(zipView)
                                                    missingId = R.id.zipLabel
                                                    if (ViewFinder.findChildViewById(R.id.zipLabel, view) as TextView? != null) {
                                                        // binding is assigned only after every lookup
                                                        // succeeds, so any failure leaves it null.
                                                        binding = ShapePathBuilder(
                                                            view as ConstraintLayout, birthDateField, buttonContainer,
                                                            contactUsButton, emailField, firstNameField, lastNameField,
                                                            loadingIndicator, phoneField, scrollView, zipField
                                                        )
                                                        val root = requireBinding().root as ConstraintLayout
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
        // Reached when any lookup fails; missingId holds the id that was being looked up.
        BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so requireBinding throws until the next onCreateView.
        binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with a ComponentContextWrapper gives inflated views a context tied to this
        // fragment's component.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onStart() {
        super.onStart()
        // Reading the lazy here obtains the view model on first start and reuses it afterwards.
        val viewModel = viewModelLazy.value as ContactViewModel
        // Skip if the previous load is still running.
        val job: JobHandle? = viewModel.loadJob
        if (job != null && job.isActive) {
            return
        }
        // The job runs in the view model's scope rather than this fragment's, and is stored in
        // loadJob so the check above can see it on the next onStart. For example, a second start
        // while the load is running returns early, and a start after it finishes launches a new
        // load.
        viewModel.loadJob = CoroutineBuilders.launch(ViewModelScopes.scopeOf(viewModel), null, SuspendWork(viewModel, null, 13.toByte()), 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireBinding().contactUsButton as MaterialButton).setOnClickListener(ClickHandler(this, 27.toByte()))
        val owner: LifecycleHost = viewLifecycleOwner
        // The collector runs in the view lifecycle scope, so it stops with the view, and each new
        // view launches its own.
        CoroutineBuilders.launch(LifecycleScope.scopeOf(owner), null, ProfileFragmentCollector(this, null, 2.toByte()), 3)
    }

    /**
     * Context overload: repeats the wrapper setup and one-time component fetch, without the
     * same-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as ProfileComponent
        }
    }
}
