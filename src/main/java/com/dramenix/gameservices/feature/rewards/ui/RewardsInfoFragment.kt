/*
 * Hosts a two-page rewards pager with linked tabs, inside its own injection component context. On
 * attach, the fragment builds a wrapped context once and requests its generated component.
 * onCreateView binds the pager and tabs, and onViewCreated installs the page adapter, a
 * page-change callback and a hand-built tab mediator. The toolbar title follows the current page
 * through updateToolbarTitle, which writes into the hosting MainActivity on first creation and on
 * every resume. onDestroyView undoes each registration before dropping the binding, so the binding
 * must still be set when it runs.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import unnamed.AdapterChangeObserver
import unnamed.BindingSupport
import unnamed.CallbackDispatcher2
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.BindingErrors
import unnamed.CoroutineBuilders
import unnamed.GeneratedComponentHolder
import unnamed.LiveCheckService
import unnamed.PagerTabSelectedListener
import unnamed.Preconditions
import unnamed.RewardsInfoComponent
import unnamed.RewardsInfoPagerAdapter
import unnamed.TabMediator
import unnamed.TabPageChangeCallback
import unnamed.ViewFinder
import unnamed.ViewModelFactory
import unnamed.ViewModelProviderFactory

class RewardsInfoFragment : Fragment(), GeneratedComponentHolder {

    // Hilt component plumbing for this fragment.
    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding fails outside that window.
     */
    var binding: LiveCheckService? = null
    /**
     * Holds the attached mediator so that onDestroyView can detach its adapter observer, tab
     * listener and page callback.
     */
    var tabLayoutMediator: TabMediator? = null
    /**
     * Kept so that the same callback instance can be unregistered from the pager in onDestroyView.
     */
    var pageChangeCallback: CallbackDispatcher2? = null
    /**
     * Read once from the base context in initializeComponentContext; when true, getContext returns
     * the wrapper even while the base context is null.
     */
    var disableGetContextFix = false
    val componentManagerLock = Any()
    /**
     * Ensures the component is requested only once, even if both onAttach overloads run.
     */
    var injected = false

    override fun generatedComponent(): Any {
        // Double-checked locking: only the first caller builds the ComponentManager, and later
        // calls skip the lock and reuse it.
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
     * Hands out the component wrapper rather than the raw context, and returns null while detached
     * unless the fix flag is set.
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

    fun requireBinding(): LiveCheckService {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        BindingErrors.failRequired("Required value was null.")
    }

    /**
     * Builds the wrapper only once per fragment instance and keeps it across later attaches, which
     * is why onAttach(Activity) checks that the activity has not changed.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = CoroutineBuilders.isGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Position 0 maps to the how-it-works title and any other position to the point-history title;
     * a fresh view starts on page 1, so it gets the point-history title. The choice is stored
     * under the activity's current destination id before it is shown, and nothing happens when the
     * host is not a MainActivity.
     */
    fun updateToolbarTitle(position: Int) {
        val activity = activity as? MainActivity
        activity?.let {
            val titleRes = if (position == 0) {
                R.string.rewards_how_it_works_title
            } else {
                R.string.rewards_point_history_title
            }
            it.destinationTitles.put(it.currentDestinationId, titleRes)
            val title = it.getString(titleRes)
            it.updateTitle(title)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // A fragment reattached to a different activity would keep a wrapper bound to the old one,
        // so this fails at once in that case.
        Preconditions.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has no members to inject into this fragment.
            generatedComponent() as RewardsInfoComponent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rewards_info, container, false)
        // missingId moves forward before each lookup so the error names the first view not found;
        // a layout with the pager but no tabs reports rewardsInfoTabs.
        var missingId = R.id.rewardsInfoPager
        val pager = ViewFinder.findChildViewById(R.id.rewardsInfoPager, view) as ViewPager2?
        if (pager != null) {
            missingId = R.id.rewardsInfoTabs
            val tabs = ViewFinder.findChildViewById(R.id.rewardsInfoTabs, view) as TabLayout?
            if (tabs != null) {
                binding = LiveCheckService(view as LinearLayout, pager, tabs, 25.toByte())
                return requireBinding().root as LinearLayout
            }
        }
        BindingSupport.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = requireBinding().pager as ViewPager2
        pager.adapter = RewardsInfoPagerAdapter(this)
        // Swiping is off, so pages change only through tab selection or code.
        pager.isUserInputEnabled = false
        // Only a fresh view jumps to page 1 without animation; after recreation the pager keeps
        // its restored page.
        if (savedInstanceState == null) {
            pager.setCurrentItem(1, false)
        }

        val callback = CallbackDispatcher2(this, 2.toByte())
        pageChangeCallback = callback
        pager.registerOnPageChangeCallback(callback)

        // Links the tabs to the pager, the way TabLayoutMediator.attach() does.
        val tabs = requireBinding().tabs as TabLayout
        val mediator = TabMediator(tabs, pager, BindingSupport(this))
        // Fails if the mediator already reports itself attached, or if the pager still has no
        // adapter at this point.
        if (!mediator.attached) {
            mediator.adapter = pager.adapter
            if (mediator.adapter != null) {
                mediator.attached = true
                val tabCallback = TabPageChangeCallback(tabs)
                mediator.onPageChangeCallback = tabCallback
                pager.registerOnPageChangeCallback(tabCallback)
                val tabSelectedListener = PagerTabSelectedListener(pager, 1.toByte())
                mediator.onTabSelectedListener = tabSelectedListener
                tabs.addOnTabSelectedListener(tabSelectedListener)
                val adapterObserver = AdapterChangeObserver(mediator, 1.toByte())
                mediator.pagerAdapterObserver = adapterObserver
                (mediator.adapter as RecyclerView.Adapter<*>).registerAdapterDataObserver(adapterObserver)
                // Tabs are built from the adapter only after all listeners are registered, and the
                // tab strip is then scrolled to the pager's current page.
                mediator.populateTabsFromPagerAdapter()
                tabs.setScrollPosition(pager.currentItem, 0f, true, true, true)
                tabLayoutMediator = mediator

                // After recreation, the title is left to onResume.
                if (savedInstanceState == null) {
                    updateToolbarTitle(pager.currentItem)
                }
                return
            }
            BindingErrors.failState("TabLayoutMediator attached before ViewPager2 has an adapter")
        }
        BindingErrors.failState("TabLayoutMediator is already attached")
    }

    override fun onResume() {
        super.onResume()
        val binding = this.binding
        if (binding != null) {
            // Re-applies the title of the visible page on every resume, so the activity title
            // matches this screen after returning to it.
            updateToolbarTitle((binding.pager as ViewPager2).currentItem)
        }
    }

    override fun onDestroyView() {
        val mediator = tabLayoutMediator
        // Detaches the adapter observer, tab listener and page callback in turn, then resets the
        // mediator so that it holds no references to the old views.
        if (mediator != null && mediator.attached) {
            val adapter = mediator.adapter as RecyclerView.Adapter<*>?
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(mediator.pagerAdapterObserver as AdapterChangeObserver)
                mediator.pagerAdapterObserver = null
            }
            (mediator.tabLayout as TabLayout)
                .removeOnTabSelectedListener(mediator.onTabSelectedListener as PagerTabSelectedListener)
            (mediator.viewPager as ViewPager2)
                .unregisterOnPageChangeCallback(mediator.onPageChangeCallback as TabPageChangeCallback)
            mediator.onTabSelectedListener = null
            mediator.onPageChangeCallback = null
            mediator.adapter = null
            mediator.attached = false
        }
        tabLayoutMediator = null
        val callback = pageChangeCallback
        // Runs while the binding is still set, because requireBinding is used to reach the pager.
        if (callback != null) {
            (requireBinding().pager as ViewPager2).unregisterOnPageChangeCallback(callback)
        }
        pageChangeCallback = null
        (requireBinding().pager as ViewPager2).adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Clones the inflater with the component wrapper so that views inflated for this fragment see
     * the component context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    /**
     * Context overload of attach: the same setup as onAttach(Activity), but without the
     * changed-activity check.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component has no members to inject into this fragment.
            generatedComponent() as RewardsInfoComponent
        }
    }
}
