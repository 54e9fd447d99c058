/*
 * Hosts a QA screen whose layout is inflated and checked for a fixed set of required views, and
 * returns the ScrollView root once every one is found. The fragment also acts as a component
 * holder. On attach it builds a wrapper around the host context once, checks that any later attach
 * resolves to the same activity, and fetches the generated component once, guarded by the injected
 * flag. getContext and onGetLayoutInflater hand out the wrapper instead of the raw context, so
 * callers and inflated views both see it. The init block builds a view model lazy for
 * CoroutineViewModel from one lazily produced owner.
 */
package com.dramenix.gameservices.feature.qatools.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.dramenix.gameservices.R
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.CoroutineBuilders
import unnamed.CoroutineViewModel
import unnamed.DrawerItemBinding
import unnamed.FactoryProducer
import unnamed.FragmentUtils
import unnamed.GeneratedComponentHolder
import unnamed.KClassFactory
import unnamed.KClassRef
import unnamed.LazyFactory
import unnamed.LazyMode
import unnamed.LazyValue
import unnamed.NullPointerThrower
import unnamed.Preconditions
import unnamed.QaToolsFragmentInjector
import unnamed.QaToolsLazyProducer
import unnamed.QaToolsProducer
import unnamed.ViewFinder
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLazy

class QaToolsFragment : Fragment(), GeneratedComponentHolder {

    /**
     * Stays null until initializeComponentContext first runs; after that the same wrapper is
     * reused for the life of the instance.
     */
    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * published under the lock.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Taken from CoroutineBuilders when the wrapper is made; when true, getContext keeps returning
     * the wrapper even after the host context is gone.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the component is fetched only once per
     * instance.
     */
    var injected = false

    /**
     * The store and extras producers share the single lazy owner, so both resolve against the same
     * owner instance.
     */
    init {
        val ownerProducer = QaToolsProducer(this, 1.toByte())
        val owner: LazyValue<*> = LazyFactory.create(LazyMode.NONE, QaToolsProducer(ownerProducer, 2.toByte()))
        val viewModelClass: KClassRef = KClassFactory.kotlinClass(CoroutineViewModel::class.java)
        val storeProducer = QaToolsLazyProducer(owner, 0.toByte())
        val extrasProducer = QaToolsLazyProducer(owner, 1.toByte())
        val factoryProducer = FactoryProducer(this, owner, 15.toByte())
        ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    /**
     * Double-checked locking: the outer check skips the lock once a manager exists, and the inner
     * check stops two threads that both saw null from each creating a manager.
     */
    override fun generatedComponent(): Any {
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
     * While detached this returns null unless the fix is disabled; otherwise it makes sure the
     * wrapper exists and returns it in place of the host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.fragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Only the first call builds the wrapper and reads the flag; later calls from getContext or
     * either onAttach overload leave both unchanged.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            disableGetContextFix = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        // A wrapper left over from an earlier attach must resolve to this same activity, so
        // attaching the instance to a different activity fails here.
        Preconditions.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Only the first attach reaches this cast, because the flag is set just before it and
            // both onAttach overloads test it.
            generatedComponent() as QaToolsFragmentInjector
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        // Each required view is looked up in turn, and missingId is moved forward before each
        // lookup, so it always names the first view that was not found.
        val view = inflater.inflate(R.layout.fragment_qa_tools, container, false)
        var missingId = R.id.changeStateButton
        val changeStateButton = ViewFinder.findChildViewById(R.id.changeStateButton, view) as MaterialButton?
        if (changeStateButton != null) {
            missingId = R.id.currentStateLabel
            if ((ViewFinder.findChildViewById(R.id.currentStateLabel, view) as TextView?) != null) {
                missingId = R.id.currentStateValue
                val currentStateValue = ViewFinder.findChildViewById(R.id.currentStateValue, view) as TextView?
                if (currentStateValue != null) {
                    missingId = R.id.expireSessionButton
                    val expireSessionButton =
                        ViewFinder.findChildViewById(R.id.expireSessionButton, view) as MaterialButton?
                    if (expireSessionButton != null) {
                        missingId = R.id.forceUpdateButton
                        val forceUpdateButtonView = ViewFinder.findChildViewById(R.id.forceUpdateButton, view)
                        if (forceUpdateButtonView != null) {
                            val forceUpdateButton = DrawerItemBinding.bind(forceUpdateButtonView)
                            missingId = R.id.manualOverrideLabel
                            val manualOverrideLabel =
                                ViewFinder.findChildViewById(R.id.manualOverrideLabel, view) as TextView?
                            if (manualOverrideLabel != null) {
                                missingId = R.id.manualStateSwitch
                                val manualStateSwitch =
                                    ViewFinder.findChildViewById(R.id.manualStateSwitch, view) as MaterialSwitch?
                                if (manualStateSwitch != null) {
                                    missingId = R.id.stateRow
                                    if ((ViewFinder.findChildViewById(R.id.stateRow, view) as LinearLayout?) != null) {
                                        // The layout root must be a ScrollView for this cast to
                                        // succeed.
                                        val root = view as ScrollView
                                        // The binding only validates the layout; it is not kept.
                                        DrawerItemBinding(
                                            root,
                                            changeStateButton,
                                            currentStateValue,
                                            expireSessionButton,
                                            forceUpdateButton,
                                            manualOverrideLabel,
                                            manualStateSwitch
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message gives the resource name held in
        // missingId, for example currentStateValue when only that view is absent.
        NullPointerThrower.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning with the wrapper context makes views inflated through this fragment see the
        // wrapper rather than the bare host context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up only here, after onCreateView has found every required view.
        val toolbar = FragmentUtils.toolbar(this)
        toolbar.setUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as QaToolsFragmentInjector
        }
    }
}
