/*
 * Adds Hilt injection to plain fragment subclasses, passing contentLayoutId to Fragment, where the
 * default 0 means no layout is inflated automatically. The component comes from a lazily made
 * ComponentManager, getContext and the inflater return ComponentContextWrapper instances, and
 * onAttach builds the wrapper before a single injection.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.Preconditions
import androidx.fragment.app.Fragment

/**
 * Hilt's generated base of an @AndroidEntryPoint fragment, by hand, in the shape that the fragments
 * with inlined Hilt code have: the fragment component from ComponentManager, the context and
 * inflater wrapped in a ComponentContextWrapper, injection once on the first onAttach, view models
 * from the Hilt view-model factory.
 */
abstract class BaseFragment(contentLayoutId: Int = 0) : Fragment(contentLayoutId), GeneratedComponentHolder {

    private var contextWrapper: ComponentContextWrapper? = null

    /**
     * Read without the lock on the fast path, hence volatile, so a manager built on one thread is
     * seen complete on another.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private var disableGetContextFix = false
    private val componentManagerLock = Any()
    private var injected = false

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
     * Only after the wrapper exists can the fix flag be true, making a detached fragment return
     * its old wrapper instead of null.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryProvider.fragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * The wrapper is built once; later calls, including after detach, reuse it and do not
     * recompute the fix flag.
     */
    private fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = CommonExtensions.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Guards against a retained fragment re-attaching to a new activity, which fails the check
     * with IllegalStateException.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.contextWrapper
        Preconditions.checkState(
            contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    /**
     * When a host activity exists, super.onAttach(context) already runs the Activity overload,
     * which injects first; the flag then makes this inject do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    /**
     * A new wrapper around the inflater is made on every call, not the cached contextWrapper
     * field.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    /**
     * Marking injected before calling means an exception during injection leaves the fragment
     * uninjected for good.
     */
    protected fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentComponent).inject(this)
        }
    }
}
