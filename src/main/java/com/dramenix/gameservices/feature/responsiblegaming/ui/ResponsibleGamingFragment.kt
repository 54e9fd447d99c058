/*
 * Shows the responsible gaming page as four cards (set limits, self-exclusion, certificate and
 * resources), each filled with title, subtitle and an HTML action link with its own click
 * listener. The fragment also joins a generated dependency component: the component manager is
 * created lazily under a lock, the context and layout inflater are wrapped in
 * ComponentContextWrapper, and the view model factory is wrapped as well. The order matters:
 * onAttach wraps the context and injects regionProvider before onViewCreated reads it to choose
 * the self-exclusion subtitle.
 */
package com.dramenix.gameservices.feature.responsiblegaming.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.dramenix.gameservices.R

import unnamed.BindingErrors
import unnamed.CardClickListener
import unnamed.ComponentContextWrapper
import unnamed.ComponentManager
import unnamed.ContextFlags
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentComponent
import unnamed.GeneratedComponentEntry
import unnamed.GeneratedComponentHolder
import unnamed.NotificationPermissionBinding
import unnamed.RegionProvider
import unnamed.SectionBinding
import unnamed.StateChecks
import unnamed.ViewFinder
import unnamed.ViewModelFactories

class ResponsibleGamingFragment : Fragment(), GeneratedComponentHolder {

    var componentContext: ComponentContextWrapper? = null

    /**
     * Volatile lets the unlocked first check in generatedComponent see a manager fully published
     * by another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    lateinit var regionProvider: RegionProvider

    var _binding: NotificationPermissionBinding? = null
    val binding get() = requireNotNull(_binding)

    /**
     * Read by getContext; it stays false until initializeComponentContext has run at least once.
     */
    var contextFixDisabled = false
    val componentManagerLock = Any()
    /**
     * Guards inject so the provider lookup happens once even though both onAttach overloads call
     * it.
     */
    var injected = false

    /**
     * Double-checked creation: the lock is taken only while no manager exists, and the inner check
     * stops two threads from each creating one.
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
     * Before the fragment is attached this returns null unless contextFixDisabled is set;
     * otherwise it creates the wrapper if needed and returns it instead of the raw context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    /**
     * Every view model obtained through the default factory goes through ViewModelFactories, which
     * is handed this fragment and the platform factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.forFragment(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper only once; contextFixDisabled is read from the unwrapped context at the
     * same moment.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = ComponentContextWrapper(context, this)
            contextFixDisabled = ContextFlags.isContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // Must finish before onViewCreated, since regionProvider is lateinit and reading it
            // unset throws.
            regionProvider = ((generatedComponent() as GeneratedComponentEntry) as FragmentComponent)
                .singletonComponent.regionProviderProvider.get() as RegionProvider
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = this.componentContext
        // Passes on the first attach, when no wrapper exists yet; on a later attach the existing
        // wrapper must belong to this same activity, otherwise checkState fails with the message
        // below.
        StateChecks.checkState(
            componentContext == null || ComponentManager.findActivity(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        inject()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_responsible_gaming, container, false)
        // missingId names the view being looked up next, so any failed lookup reports the right
        // resource name.
        var missingId = R.id.certificateCard
        run bind@{
            val certificateView = ViewFinder.findChildViewById(R.id.certificateCard, view) ?: return@bind
            val certificateCard = SectionBinding.bindCard(certificateView)
            missingId = R.id.pageSubtitle
            // The title and subtitle are only checked for presence; they are not stored in the
            // binding.
            ViewFinder.findChildViewById(R.id.pageSubtitle, view) as TextView? ?: return@bind
            missingId = R.id.pageTitle
            ViewFinder.findChildViewById(R.id.pageTitle, view) as TextView? ?: return@bind
            missingId = R.id.resourcesCard
            val resourcesView = ViewFinder.findChildViewById(R.id.resourcesCard, view) ?: return@bind
            val resourcesCard = SectionBinding.bindCard(resourcesView)
            missingId = R.id.selfExclusionCard
            val selfExclusionView = ViewFinder.findChildViewById(R.id.selfExclusionCard, view) ?: return@bind
            val selfExclusionCard = SectionBinding.bindCard(selfExclusionView)
            missingId = R.id.setLimitsCard
            val setLimitsView = ViewFinder.findChildViewById(R.id.setLimitsCard, view) ?: return@bind
            val setLimitsCard = SectionBinding.bindCard(setLimitsView)
            _binding = NotificationPermissionBinding(
                view as NestedScrollView, certificateCard, resourcesCard, selfExclusionCard, setLimitsCard,
            )
            return binding.rootView as NestedScrollView
        }
        // Reached only when a lookup returned null; null is returned only if BindingErrors.fail
        // does not throw.
        BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        // Cleared before the superclass call, so binding throws from here on.
        _binding = null
        super.onDestroyView()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment receive a context wrapped around this fragment, not the
        // bare inflater context.
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adjusts the root scroll view's padding through EdgeToEdgeHelper before the cards are
        // filled in.
        EdgeToEdgeHelper.applySafePadding(binding.rootView as NestedScrollView)

        val setLimitsCard = binding.setLimitsCard as SectionBinding
        (setLimitsCard.labelView as TextView).setText(R.string.responsible_gaming_set_limits_title)
        (setLimitsCard.secondaryView as TextView).setText(R.string.responsible_gaming_set_limits_subtitle)
        val setLimitsAction = setLimitsCard.primaryView as TextView
        // The action strings are parsed as HTML with flag 0, so markup in the resource is rendered
        // rather than shown literally.
        setLimitsAction.text = Html.fromHtml(getString(R.string.responsible_gaming_set_limits_action), 0)
        (setLimitsCard.iconView as ImageView).visibility = View.GONE
        setLimitsAction.setOnClickListener(CardClickListener(this, 1))

        val selfExclusionCard = binding.selfExclusionCard as SectionBinding
        (selfExclusionCard.labelView as TextView).setText(R.string.responsible_gaming_self_exclusion_title)
        val selfExclusionSubtitle = selfExclusionCard.secondaryView as TextView
        val context = requireContext()
        // Only region code 532 gets the alternate subtitle resource; any other code gets the
        // default.
        selfExclusionSubtitle.text = if (regionProvider.regionCode == 532) {
            context.getString(R.string.responsible_gaming_self_exclusion_subtitle_ny)
        } else {
            context.getString(R.string.responsible_gaming_self_exclusion_subtitle)
        }
        (selfExclusionCard.primaryView as TextView).text =
            Html.fromHtml(getString(R.string.responsible_gaming_self_exclusion_action), 0)
        (selfExclusionCard.iconView as ImageView).visibility = View.GONE
        (selfExclusionCard.primaryView as TextView).setOnClickListener(CardClickListener(this, 2))

        val certificateCard = binding.certificateCard as SectionBinding
        (certificateCard.labelView as TextView).setText(R.string.responsible_gaming_certificate_title)
        (certificateCard.secondaryView as TextView).setText(R.string.responsible_gaming_certificate_desc)
        val certificateAction = certificateCard.primaryView as TextView
        certificateAction.text = Html.fromHtml(getString(R.string.responsible_gaming_learn_more_action), 0)
        (certificateCard.iconView as ImageView).visibility = View.VISIBLE
        certificateAction.setOnClickListener(CardClickListener(this, 3))

        val resourcesCard = binding.resourcesCard as SectionBinding
        (resourcesCard.labelView as TextView).setText(R.string.responsible_gaming_resources_title)
        (resourcesCard.secondaryView as TextView).setText(R.string.responsible_gaming_resources_subtitle)
        val resourcesAction = resourcesCard.primaryView as TextView
        resourcesAction.text = Html.fromHtml(getString(R.string.responsible_gaming_resources_action), 0)
        (resourcesCard.iconView as ImageView).visibility = View.GONE
        resourcesAction.setOnClickListener(CardClickListener(this, 0))
    }

    /**
     * When the framework also routes attachment through onAttach(Activity), the null check and the
     * injected flag make the repeated setup here do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }
}
