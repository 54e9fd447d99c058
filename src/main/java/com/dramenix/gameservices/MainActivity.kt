/*
 * Hosts the app's navigation graph and keeps the surrounding chrome in step with the current
 * destination: toolbar, centered title, logo, wallet bar, bottom navigation, drawer lock and
 * content background. onCreate installs the splash screen and edge-to-edge before super.onCreate,
 * binds the layout view by view, then attaches listeners and helpers to the NavController and
 * starts the activity's coroutines. onDestinationChanged reads the companion's destination sets to
 * pick all toolbar and visibility state. The centeredTitles map survives recreation as two
 * parallel int arrays in the saved-state bundle. binding, navController and navigationDrawerHost
 * are only assigned once every required view has been found.
 */
package com.dramenix.gameservices

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dramenix.gameservices.core.ui.NavigationDrawerView

import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.LinkedHashMap

import javax.inject.Inject

import unnamed.ActionBarNavListener
import unnamed.ActivityCoroutine
import unnamed.ActivityState
import unnamed.AnalyticsEvent
import unnamed.AnalyticsTracker
import unnamed.AppBarConfig
import unnamed.AppDialog
import unnamed.AppsFlyerSdkGateway
import unnamed.AppsFlyerSdkWrapper
import unnamed.BackCallback
import unnamed.BackNavigationClickListener
import unnamed.BackPressCallback
import unnamed.BackPressedRegistrar
import unnamed.BalanceCardViewModel
import unnamed.BarStyle
import unnamed.BooleanBinder
import unnamed.BundleUtils
import unnamed.CallbackDispatcher
import unnamed.CartSource
import unnamed.CastErrors
import unnamed.ChannelViewModel
import unnamed.CoroutineBuilders
import unnamed.DaoQueryFunction
import unnamed.DeepLinkHandler
import unnamed.DestinationListener
import unnamed.DrawerCallback
import unnamed.DrawerHostCallbacks
import unnamed.EdgeToEdgeSetup
import unnamed.ExcludedDestinations
import unnamed.ExitAnimationListener
import unnamed.ForceUpdateObserver
import unnamed.ActivityMainBinding
import unnamed.FragmentUtils
import unnamed.WalletToolbarBinding
import unnamed.GameServicesLaunchLambda
import unnamed.InsetsCompat
import unnamed.JobRef
import unnamed.RewardsToolbarActionsBinding
import unnamed.LifecycleScope
import unnamed.LotteryListener
import unnamed.MainActivityAction
import unnamed.MenuItemSelectionListener
import unnamed.NavAnalyticsTracker
import unnamed.NavDestinationLogger
import unnamed.NavigateUpFallback
import unnamed.NavigationClickListener
import unnamed.NavigationDrawerHost
import unnamed.NavigationListener
import unnamed.ObjectRefs
import unnamed.PaymentFlowHelper
import unnamed.Refresher
import unnamed.SessionStarter
import unnamed.SplashController
import unnamed.SplashControllerApi31
import unnamed.StartupNavigationTask
import unnamed.SuspendWork
import unnamed.TrackerHolder
import unnamed.ViewFinder
import unnamed.ViewModelScopes
import unnamed.WalletViewModel

class MainActivity : Hilt_MainActivity() {

    @Inject
    var analyticsHelper: LotteryListener? = null
    @Inject
    lateinit var appsFlyerSdkGateway: AppsFlyerSdkGateway
    lateinit var closeDrawerOnBack: BackCallback
    @Inject
    lateinit var userRepository: CartSource
    @Inject
    lateinit var eventReporter: AnalyticsTracker
    @Inject
    lateinit var consentManager: TrackerHolder
    @Inject
    lateinit var forceUpdateMonitor: Refresher
    @Inject
    lateinit var optimoveAnalytics: NavAnalyticsTracker
    @Inject
    lateinit var navDestinationLogger: NavDestinationLogger
    @Inject
    lateinit var paymentFlowHelper: PaymentFlowHelper
    @Inject
    lateinit var sessionStarter: SessionStarter
    @Inject
    lateinit var onboardingRepository: DeepLinkHandler

    /**
     * Built in onCreate from the top-level destination set and a fallback. onSupportNavigateUp
     * reads its fallback when the NavController cannot go up.
     */
    private lateinit var appBarConfiguration: AppBarConfig
    /**
     * Maps a destination id to a string resource id for its centered title. A LinkedHashMap keeps
     * keys and values in the same order, so the two arrays written in onSaveInstanceState line up
     * index by index. onDestinationChanged prunes it to at most the current destination's entry.
     */
    private val centeredTitles = LinkedHashMap<Int, Int>()
    /**
     * Starts as the games destination and is overwritten with the shown destination's id on every
     * handled change.
     */
    private var currentDestinationId: Int = R.id.gamesFragment
    var showRewardsActions: Boolean = false
    var showPromptUpdateFromConfig: Boolean = true
    var isLoading: Boolean = true
    lateinit var binding: ActivityMainBinding
    /**
     * Cleared in onCreate when a saved-state bundle is present, so it stays true only for a start
     * without saved state.
     */
    private var isFreshStart: Boolean = true
    /**
     * Set in onDestinationChanged; true only for the two game-player destinations in
     * fullscreenDestinations.
     */
    var isFullscreenDestination: Boolean = false
    /**
     * Mirrors whether the current destination is a main tab. That is the same condition that
     * unlocks the drawer.
     */
    private var isDrawerOpenable: Boolean = false
    lateinit var navController: NavController
    /**
     * True when the toolbar uses the centered title style or the destination is in
     * gradientBackgroundDestinations.
     */
    var hasCenteredTitle: Boolean = false
    lateinit var navigationDrawerHost: NavigationDrawerHost
    private val navigationDrawerViewModel by viewModels<BalanceCardViewModel>()
    val walletViewModel by viewModels<WalletViewModel>()
    /**
     * Holds the last StartupNavigationTask launched from onResume so the next resume can cancel it
     * before starting another.
     */
    private var resumeJob: JobRef? = null
    val mainViewModel by viewModels<ChannelViewModel>()
    private lateinit var walletToolbarBinding: WalletToolbarBinding

    override fun onCreate(bundle: Bundle?) {
        // The splash controller is chosen by SDK level and installed before super.onCreate and
        // before any content view is set. Its keep-on-screen condition and exit listener are
        // attached right after install.
        val splash: SplashController = if (Build.VERSION.SDK_INT >= 31) SplashControllerApi31(this) else SplashController(this)
        splash.install()
        splash.setKeepOnScreenCondition(NavigationListener(this))
        splash.setOnExitAnimationListener(ExitAnimationListener(10.toByte()))
        // A non-null bundle means the activity is being recreated. The theme is set here, before
        // super.onCreate, so it applies to views created afterwards.
        if (bundle != null) {
            isFreshStart = false
            setTheme(R.style.Theme_JackpotGameServices)
            val intArray = bundle.getIntArray(CENTERED_TITLE_KEYS)
            val intArray2 = bundle.getIntArray(CENTERED_TITLE_VALUES)
            // Restores the centered titles by pairing the two arrays up to the shorter length.
            // Example: keys [5, 7] with values [9] give min = 1, so only the entry 5 → 9 is
            // restored and the unmatched key is dropped.
            if (intArray != null && intArray2 != null) {
                val min = minOf(intArray.size, intArray2.size)
                val pairList = ArrayList<Pair<Int, Int>>(min)
                var i = 0
                while (i < min) {
                    pairList.add(intArray[i] to intArray2[i])
                    i++
                }
                centeredTitles.putAll(pairList)
            }
        }
        val pe = DaoQueryFunction(11.toByte())
        // Edge-to-edge is enabled before super.onCreate, ahead of inflation.
        EdgeToEdgeSetup.enable(this, BarStyle(0, 0, 2, pe), 1)
        super.onCreate(bundle)
        // Inflated with no parent; the root view itself becomes the content view below.
        val view = layoutInflater.inflate(R.layout.activity_main, null as ViewGroup?, false)
        // Before each lookup, i is set to the id being searched. If a lookup returns null, the
        // nested ifs fall through to the raise call at the end with i naming the first missing
        // view. Example: if the toolbar is absent, i is R.id.toolbar and the message carries that
        // resource's name.
        var i = R.id.app_bar
        val layoutL = ViewFinder.findChildViewById(R.id.app_bar, view) as AppBarLayout?
        if (layoutL != null) {
            i = R.id.bottom_navigation
            val bnvL = ViewFinder.findChildViewById(R.id.bottom_navigation, view) as BottomNavigationView?
            if (bnvL != null) {
                i = R.id.contentRoot
                if ((ViewFinder.findChildViewById(R.id.contentRoot, view) as LinearLayout?) != null) {
                    // The inflated root is the drawer layout itself. It is passed to
                    // ActivityMainBinding as both the root and the drawer layout.
                    val drawerRoot = view as DrawerLayout
                    i = R.id.nav_host_fragment
                    val navFragL = ViewFinder.findChildViewById(R.id.nav_host_fragment, view) as FragmentContainerView?
                    if (navFragL != null) {
                        i = R.id.navigationDrawer
                        val navDrawerL = ViewFinder.findChildViewById(R.id.navigationDrawer, view) as NavigationDrawerView?
                        if (navDrawerL != null) {
                            i = R.id.rewardsToolbarActions
                            val rewardsActionsView = ViewFinder.findChildViewById(R.id.rewardsToolbarActions, view)
                            // The rewards actions view is checked for null and then cast to
                            // TextView. It is passed as both arguments of
                            // RewardsToolbarActionsBinding.
                            if (rewardsActionsView != null) {
                                val lbL = rewardsActionsView as TextView
                                val rta = RewardsToolbarActionsBinding(lbL, lbL)
                                i = R.id.toolbar
                                val toolbarL = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                                if (toolbarL != null) {
                                    i = R.id.toolbarLogo
                                    val logoL = ViewFinder.findChildViewById(R.id.toolbarLogo, view) as ImageView?
                                    if (logoL != null) {
                                        i = R.id.toolbar_title_centered
                                        val centeredTitleL = ViewFinder.findChildViewById(R.id.toolbar_title_centered, view) as TextView?
                                        if (centeredTitleL != null) {
                                            i = R.id.wallet_toolbar
                                            val walletToolbarView = ViewFinder.findChildViewById(R.id.wallet_toolbar, view)
                                            if (walletToolbarView != null) {
                                                val toolbarBinding = WalletToolbarBinding.bind(walletToolbarView)
                                                // Argument order matters: the drawer root is passed
                                                // both as the root layout and as the drawer layout.
                                                binding = ActivityMainBinding(
                                                    drawerRoot,
                                                    layoutL,
                                                    bnvL,
                                                    drawerRoot,
                                                    navFragL,
                                                    navDrawerL,
                                                    rta,
                                                    toolbarL,
                                                    logoL,
                                                    centeredTitleL,
                                                    toolbarBinding
                                                )
                                                // Only after setContentView are the binding's views
                                                // attached to the window. Everything below assumes
                                                // the full binding exists.
                                                setContentView(binding.rootLayout)
                                                walletToolbarBinding = WalletToolbarBinding.bind(binding.walletToolbar.root)
                                                walletToolbarBinding.backButton.setOnClickListener(NavigationClickListener(this, 2.toByte()))
                                                binding.rewardsToolbarActions.action.setOnClickListener(NavigationClickListener(this, 3.toByte()))
                                                setSupportActionBar(binding.toolbar)
                                                val insetsListener = NavigationListener(this)
                                                InsetsCompat.setOnApplyWindowInsetsListener(binding.navHostFragment, insetsListener)
                                                // navController comes from the NavHostFragment
                                                // inside the container view. The logger and
                                                // analytics listeners are attached before any other
                                                // destination listener.
                                                navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
                                                val loggerListener = DestinationListener(navDestinationLogger, 2.toByte())
                                                navController.addOnDestinationChangedListener(loggerListener)
                                                val analyticsListener = DestinationListener(optimoveAnalytics, 1.toByte())
                                                navController.addOnDestinationChangedListener(analyticsListener)
                                                // APP_LAUNCHED is tracked only when there is no
                                                // saved state, so a configuration change or process
                                                // restore does not count as a launch.
                                                if (bundle == null) {
                                                    eventReporter.track(AnalyticsEvent.APP_LAUNCHED)
                                                }
                                                val navigateUpAction = MainActivityAction(this, 0.toByte())
                                                // Top-level destinations are the primary tabs plus
                                                // the screens that show no navigation icon.
                                                // onSupportNavigateUp uses the fallback when
                                                // navigateUp returns false.
                                                val set = HashSet<Int>()
                                                set.addAll(appBarTopLevelDestinations)
                                                val item = NavigateUpFallback(navigateUpAction)
                                                val appBarConfiguration2 = AppBarConfig(set, item, 7.toByte())
                                                appBarConfiguration = appBarConfiguration2
                                                val actionBarListener = ActionBarNavListener(this, appBarConfiguration2)
                                                navController.addOnDestinationChangedListener(actionBarListener)
                                                val drawerLayout = binding.drawerLayout
                                                val navigationDrawerView = binding.navigationDrawer
                                                val rootLayout = binding.rootLayout
                                                val balanceCardViewModel = navigationDrawerViewModel
                                                val wallet = walletViewModel
                                                val drawerAction = MainActivityAction(this, 1.toByte())
                                                // The drawer host gets every collaborator it uses
                                                // through fields before it is published to
                                                // navigationDrawerHost. The drawer view's callbacks
                                                // and the coroutine launched next both reference
                                                // this same instance.
                                                val drawerHost = NavigationDrawerHost(0)
                                                drawerHost.activity = this
                                                drawerHost.lifecycleOwner = this
                                                drawerHost.drawerLayout = drawerLayout
                                                drawerHost.drawerView = navigationDrawerView
                                                drawerHost.rootView = rootLayout
                                                drawerHost.drawerViewModel = balanceCardViewModel
                                                drawerHost.walletViewModel = wallet
                                                drawerHost.navController = navController
                                                drawerHost.onAction = drawerAction
                                                navigationDrawerHost = drawerHost
                                                navigationDrawerView.callbacks = DrawerHostCallbacks(drawerHost, 1.toByte())
                                                CoroutineBuilders.launch(LifecycleScope.of(this), null, GameServicesLaunchLambda(drawerHost, 4.toByte()), 3)
                                                val bnv = binding.bottomNavigation
                                                // The controller's listener holds the bottom
                                                bnv.setOnItemSelectedListener(CallbackDispatcher(navController, 1.toByte()))
                                                // The view is reached only through a WeakReference,
                                                // so this listener, held by the controller, does not
                                                // by itself keep the bottom bar alive.
                                                val bnavWeakRef = WeakReference(bnv)
                                                navController.addOnDestinationChangedListener(MenuItemSelectionListener(bnavWeakRef, navController))
                                                // A BottomNavigationView keeps a single
                                                // item-selected listener, so this call replaces the
                                                // one set just above for item taps.
                                                binding.bottomNavigation.setOnItemSelectedListener(NavigationListener(this))
                                                // Registered disabled. onPostCreate enables it only
                                                // when the drawer is already open, for example after
                                                // a restore with the drawer showing.
                                                closeDrawerOnBack = BackPressedRegistrar.addCallback(onBackPressedDispatcher, this, false, BackPressCallback(this, 0.toByte()))
                                                binding.drawerLayout.addDrawerListener(DrawerCallback(this, 0.toByte()))
                                                val backCallback = BackPressCallback(this, 1.toByte())
                                                BackPressedRegistrar.addDefaultCallback(onBackPressedDispatcher, this, backCallback, 2)
                                                val destinationListener = DestinationListener(this, 0.toByte())
                                                navController.addOnDestinationChangedListener(destinationListener)
                                                // Applies toolbar and visibility state for whatever
                                                // destination the controller already shows at this
                                                // point in onCreate.
                                                val currentDestination = navController.currentDestination
                                                if (currentDestination != null) {
                                                    onDestinationChanged(currentDestination)
                                                }
                                                // A restore counts as a restored session unless the
                                                // controller is on the launcher screen. Example:
                                                // recreated on the profile tab gives true; a fresh
                                                // start or a recreation on launcherFragment gives
                                                // false. A null destination after a restore also
                                                // gives true.
                                                var isRestoredSession = false
                                                if (bundle != null) {
                                                    val currentDestinationCheck = navController.currentDestination
                                                    if (currentDestinationCheck == null || currentDestinationCheck.id != R.id.launcherFragment) {
                                                        isRestoredSession = true
                                                    }
                                                }
                                                val monitor = forceUpdateMonitor
                                                val processLifecycle = ProcessLifecycleOwner.get().lifecycle
                                                // isSending is set before the observer is added. A
                                                // later onCreate that gets the same monitor instance
                                                // therefore skips registering a second
                                                // process-lifecycle observer.
                                                if (!monitor.isSending) {
                                                    monitor.isSending = true
                                                    val ref = ObjectRefs(0)
                                                    processLifecycle.addObserver(ForceUpdateObserver(ref, isRestoredSession, monitor))
                                                }
                                                // These coroutines run in the activity's lifecycle
                                                // scope. The last one runs in the main view model's
                                                // scope instead.
                                                CoroutineBuilders.launch(LifecycleScope.of(this), null, ActivityCoroutine(this, null, 1.toByte()), 3)
                                                CoroutineBuilders.launch(LifecycleScope.of(this), null, ActivityCoroutine(this, null, 5.toByte()), 3)
                                                CoroutineBuilders.launch(LifecycleScope.of(this), null, ActivityCoroutine(this, null, 3.toByte()), 3)
                                                val viewModel = mainViewModel
                                                val viewModelWork = SuspendWork(viewModel, null, 9.toByte())
                                                CoroutineBuilders.launch(ViewModelScopes.of(viewModel), null, viewModelWork, 3)
                                                return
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
        // Reached only when one of the required views was not found. i holds the id of the first
        // missing view.
        CastErrors.raise("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    /**
     * Each dialog held by the drawer host is dismissed and its reference cleared before
     * super.onDestroy. This relies on onCreate having assigned navigationDrawerHost.
     */
    override fun onDestroy() {
        val drawerHost = navigationDrawerHost
        (drawerHost.dialog as AppDialog?)?.dismiss()
        drawerHost.dialog = null
        (drawerHost.alertDialog as AppDialog?)?.dismiss()
        drawerHost.alertDialog = null
        (drawerHost.promptDialog as AppDialog?)?.dismiss()
        drawerHost.promptDialog = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // started the activity.
        setIntent(intent)
        // The injected gateway is cast to AppsFlyerSdkWrapper, so it must be that type at runtime.
        // Deep linking runs only when the gateway is ready, the action is VIEW, and the data URI's
        // string form is not blank.
        val gateway = appsFlyerSdkGateway as AppsFlyerSdkWrapper
        if (gateway.isReady() && intent.action == Intent.ACTION_VIEW) {
            val link = intent.data?.toString()?.takeUnless { it.isBlank() }
            if (link != null) {
                gateway.appsFlyer.performDeepLinking(link, true)
            }
        }
    }

    override fun onPostCreate(bundle: Bundle?) {
        super.onPostCreate(bundle)
        // Runs after onCreate and state restore, so the back callback starts enabled only if the
        // drawer is open at the gravity checked here.
        val backCallback = closeDrawerOnBack
        val startDrawer: DrawerLayout? = binding.drawerLayout
        var isVisible = false
        if (startDrawer != null) {
            isVisible = startDrawer.isDrawerOpen(8388611)
        }
        backCallback.isEnabled = isVisible
    }

    override fun onResume() {
        super.onResume()
        // Returns early when onCreate never assigned navController, or when the controller has no
        // current destination.
        if (!::navController.isInitialized) {
            return
        }
        val navController = navController
        val currentNavBasedBackStackEntryValue = navController.currentDestination
        if (currentNavBasedBackStackEntryValue == null) {
            return
        }
        val destinationId = currentNavBasedBackStackEntryValue.id

        // The startup navigation check is skipped on the games screen, while ActivityState reports
        // suppression, and for destinations listed in ExcludedDestinations.resumeCheckSkipped.
        if (destinationId == R.id.gamesFragment || ActivityState.isSuppressed(this) || destinationId in ExcludedDestinations.resumeCheckSkipped) {
            return
        }
        // Any pending task from an earlier resume is cancelled first, so at most one launched
        // StartupNavigationTask is held at a time.
        resumeJob?.cancel(null)
        resumeJob = CoroutineBuilders.launch(
            LifecycleScope.of(this),
            null,
            StartupNavigationTask(this, 0.toByte()),
            3
        )
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Keys and values are written as two arrays in the map's iteration order. onCreate pairs
        // them back by index.
        bundle.putIntArray(CENTERED_TITLE_KEYS, centeredTitles.keys.toIntArray())
        bundle.putIntArray(CENTERED_TITLE_VALUES, centeredTitles.values.toIntArray())
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = navController
        val appBarConfiguration = appBarConfiguration
        navController.currentDestination
        // Tries the back stack first. If that fails, the fallback's action is invoked and its
        // result cast to Boolean. If both give false, the platform default decides.
        val canUp = if (navController.navigateUp()) {
            true
        } else {
            val fallback = appBarConfiguration.fallbackOnNavigateUp as NavigateUpFallback
            fallback.onNavigateUp.invoke() as Boolean
        }
        return canUp || super.onSupportNavigateUp()
    }

    /**
     * Shows the text in the centered title view and also sets the activity title to the same
     * string.
     */
    fun setScreenTitle(screenTitle: String) {
        binding.toolbarTitleCentered.text = screenTitle
        binding.toolbarTitleCentered.visibility = View.VISIBLE
        title = screenTitle
    }

    fun updateNavigationIcon(destinationId: Int, isHome: Boolean) {
        // Branch order matters. forceReinstallFragment is also in noNavigationIconDestinations,
        // but the first branch wins, so it gets a back arrow. Only a destination outside both
        // checks falls through to the hamburger (when isHome) or the plain back arrow.
        when {
            destinationId == R.id.forceReinstallFragment -> {
                // mutate() gives this icon its own drawable state, so tinting or changing it does
                // not alter other users of the same resource.
                val back = FragmentUtils.drawable(this, R.drawable.ic_arrow_back)?.mutate()
                binding.toolbar.navigationIcon = back
                binding.toolbar.setNavigationContentDescription(R.string.navigate_up)
                binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1.toByte()))
            }

            destinationId in noNavigationIconDestinations -> {
                binding.toolbar.navigationIcon = null
                binding.toolbar.setNavigationContentDescription(null)
                binding.toolbar.setNavigationOnClickListener(null)
            }

            isHome -> {
                binding.toolbar.navigationIcon = FragmentUtils.drawable(this, R.drawable.ic_menu_hamburger)
                binding.toolbar.setNavigationContentDescription(R.string.navigation_drawer_open)
                binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 0.toByte()))
            }

            else -> {
                // For web-content screens the back arrow is tinted with the toolbar theme's
                // colorOnSurface. useOnSurface is also passed to the click listener.
                val useOnSurface = destinationId in webContentDestinations
                val back = FragmentUtils.drawable(this, R.drawable.ic_arrow_back)?.mutate()
                if (useOnSurface && back != null) {
                    val toolbar = binding.toolbar
                    back.setTint(BooleanBinder.resolveColor(toolbar.context, BundleUtils.resolveAttribute(R.attr.colorOnSurface, toolbar)))
                }
                binding.toolbar.navigationIcon = back
                binding.toolbar.setNavigationContentDescription(R.string.navigate_up)
                binding.toolbar.setNavigationOnClickListener(BackNavigationClickListener(useOnSurface, this))
            }
        }
    }

    fun onDestinationChanged(activeNavEntry: NavDestination) {
        // Floating destinations such as dialogs are ignored, so the screen underneath keeps its
        // toolbar, bars and title.
        if (activeNavEntry is FloatingWindow) {
            return
        }
        val destination = activeNavEntry
        // The setup-card sheet borrows the payments screen's title mapping. Every other check
        // below uses the real destination.id.
        val destId = if (destination.id == R.id.setupCardBottomSheetFragment) R.id.fundPaymentFragment else destination.id

        val isRoot = (destination.id in mainTabDestinations)
        val isFullscreen = (destination.id in fullscreenDestinations)
        isFullscreenDestination = isFullscreen

        // Only the games destination shows the logo and the wallet toolbar, and it hides the
        // action bar title.
        val changeLogoVisibility = (destination.id == R.id.gamesFragment)
        binding.toolbarLogo.visibility = if (changeLogoVisibility) View.VISIBLE
        else View.GONE

        // Only a title saved for the current destination is kept
        val iterator = centeredTitles.entries.iterator()
        // Removes every saved title whose key is not the new destination's id. Example: with
        // entries {A → t1, B → t2}, moving to B leaves only B → t2, and moving to C empties the
        // map.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key != activeNavEntry.id) {
                iterator.remove()
            }
        }

        // A saved title resource for this destination wins. Otherwise the title comes from the
        // fixed mapping below. null means no centered title, and the destination's label becomes
        // the activity title.
        val screenTitle = centeredTitles[destination.id]?.run { getString(this) } ?: when (destId) {
            R.id.fundPaymentFragment -> getString(R.string.screen_payments)
            R.id.depositPendingFragment -> getString(R.string.screen_deposit_pending)
            R.id.addFundsFragment -> getString(R.string.screen_add_funds)
            R.id.pushNotificationFragment -> getString(R.string.screen_push_notification)
            R.id.qaToolsFragment -> getString(R.string.screen_qa_tools)
            R.id.responsibleGamingFragment -> getString(R.string.screen_responsible_gaming)
            R.id.depositLimitsFragment -> getString(R.string.screen_deposit_limits)
            R.id.selfExclusionFragment -> getString(R.string.screen_self_exclusion)
            R.id.withdrawFragment -> getString(R.string.screen_withdraw)
            R.id.addWithdrawBankFragment -> getString(R.string.screen_add_withdraw_bank)
            R.id.transactionHistoryFragment -> getString(R.string.screen_transaction_history)
            R.id.rewardsFragment -> getString(R.string.screen_rewards)
            R.id.rewardsChallengesFragment -> getString(R.string.screen_rewards_challenges)
            R.id.rewardsRedeemFragment -> getString(R.string.screen_rewards_redeem)
            R.id.rewardsInfoFragment -> getString(R.string.rewards_point_history_title)
            R.id.profileFragment -> getString(R.string.screen_account_details)
            R.id.promotionsFragment -> getString(R.string.screen_promotions)
            else -> null
        }

        if (screenTitle != null) {
            setScreenTitle(screenTitle)
        } else {
            binding.toolbarTitleCentered.visibility = View.GONE
            title = activeNavEntry.label
        }

        // The centered title style applies to destinations with no navigation icon and to the
        // funds screens. gradientBackgroundDestinations only widen hasCenteredTitle.
        val screenTitleLayoutCheck = (destination.id in fundsDestinations)
        val hasTitle = (destination.id in noNavigationIconDestinations) || screenTitleLayoutCheck
        val useCenteredToolbarTitle = hasTitle
        hasCenteredTitle = hasTitle || (destination.id in gradientBackgroundDestinations)

        // The app bar is hidden for destinations in ExcludedDestinations.appBarHidden and for
        // fullscreen players.
        binding.appBar.visibility = if (destination.id !in hiddenAppBarDestinations && !isFullscreen) View.VISIBLE else View.GONE

        // The drawer can only be swiped open on the three main tabs. Elsewhere it is locked
        // closed.
        binding.drawerLayout.setDrawerLockMode(if (isRoot) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        binding.walletToolbar.root.visibility = if (changeLogoVisibility) View.VISIBLE
        else View.GONE
        val actionBar = supportActionBar

        // This first choice is overridden just below. A mapped screen title always hides the
        // action bar title, and web-content screens hide it too. Example: faqFragment has no
        // mapped title, so the title is hidden and cleared to an empty string.
        actionBar?.setDisplayShowTitleEnabled(!changeLogoVisibility)

        // The rewards action is shown only on the rewards tab, and only while showRewardsActions
        // is true.
        binding.rewardsToolbarActions.root.visibility = if ((destination.id == R.id.rewardsFragment) && showRewardsActions) View.VISIBLE
        else View.GONE
        val isWebContent = destination.id in webContentDestinations
        if (screenTitle != null) {
            actionBar?.setDisplayShowTitleEnabled(false)
        } else if (!changeLogoVisibility) {
            actionBar?.setDisplayShowTitleEnabled(!isWebContent)
        }
        if (isWebContent) {
            actionBar?.setTitle("")
            binding.toolbar.title = ""
        }
        binding.toolbar.setTitleCentered(useCenteredToolbarTitle)
        binding.appBar.elevation = 0f
        binding.toolbar.elevation = 0f
        // These two fields are the state the rest of the activity can read about the destination
        // just applied.
        isDrawerOpenable = isRoot
        currentDestinationId = destination.id

        // The bottom bar appears only on main tabs that are not fullscreen. The same isRoot flag
        // decides whether updateNavigationIcon shows the hamburger.
        binding.bottomNavigation.visibility = if (isRoot && !isFullscreen) View.VISIBLE
        else View.GONE

        updateNavigationIcon(destination.id, isRoot)

        if (useCenteredToolbarTitle) {
            binding.toolbar.setTitleTextAppearance(this, R.style.TextAppearance_JackpotGameServices_ScreenTitle)
            binding.toolbar.setTitleTextColor(getColor(R.color.common_snow))
        } else {
            binding.toolbar.setTitleTextAppearance(this, R.style.TextAppearance_Material3_TitleLarge)
        }

        // Background choice: transparent for centered-title screens, the linear gradient for
        // gradient screens, and the primary background color otherwise. Example:
        // rewardsRedeemFragment is not a centered-title screen, so it gets the gradient.
        if (useCenteredToolbarTitle)
            binding.navHostFragment.setBackgroundColor(Color.TRANSPARENT)
        else if (destination.id in gradientBackgroundDestinations)
            binding.navHostFragment.setBackgroundResource(R.drawable.bg_skill_app_linear_gradient)
        else
            binding.navHostFragment.setBackgroundColor(getColor(R.color.static_bg_primary))

        // Asks for window insets to be dispatched again after the visibility changes above.
        binding.rootLayout.requestApplyInsets()
    }


    companion object {
        /**
         * The only public set; it has the same three tabs as mainTabDestinations.
         */
        val primaryTabDestinations = arrayOf(R.id.gamesFragment, R.id.rewardsFragment, R.id.profileFragment).toSet()

        private val mainTabDestinations = arrayOf(R.id.profileFragment, R.id.rewardsFragment, R.id.gamesFragment).toSet()

        private val fullscreenDestinations = arrayOf(R.id.thndrGameFragment, R.id.ripsPlayerFragment).toSet()

        private val webContentDestinations = arrayOf(
            R.id.faqFragment, R.id.playerProtectionFragment, R.id.termsAndConditionsFragment, R.id.inAppWebContentFragment
        ).toSet()

        /**
         * Combines the ids from ExcludedDestinations.navigationIconHidden with the force-update,
         * force-reinstall and terms screens. updateNavigationIcon removes the navigation icon for
         * these, except forceReinstallFragment, which its first branch catches.
         */
        private val noNavigationIconDestinations = ExcludedDestinations.navigationIconHidden + arrayOf(
            R.id.forceUpdateFragment, R.id.forceReinstallFragment, R.id.tacFragment
        ).toSet()

        private val fundsDestinations = arrayOf(
            R.id.addFundsFragment, R.id.fundPaymentFragment, R.id.depositPendingFragment, R.id.contactSupportFragment, R.id.promotionsFragment, R.id.withdrawFragment, R.id.addWithdrawBankFragment
        ).toSet()

        private val gradientBackgroundDestinations = arrayOf(
            R.id.rewardsRedeemFragment, R.id.rewardsChallengesFragment, R.id.rewardsInfoFragment, R.id.pushNotificationFragment,
            R.id.transactionHistoryFragment,
            R.id.responsibleGamingFragment, R.id.depositLimitsFragment, R.id.selfExclusionFragment,
            R.id.faqFragment, R.id.playerProtectionFragment, R.id.termsAndConditionsFragment, R.id.inAppWebContentFragment
        ).toSet()

        /**
         * Top-level destinations for the app bar configuration: the primary tabs plus every screen
         * without a navigation icon.
         */
        private val appBarTopLevelDestinations = primaryTabDestinations + noNavigationIconDestinations

        private val hiddenAppBarDestinations = ExcludedDestinations.appBarHidden
        /**
         * Bundle keys for the parallel key and value arrays of centeredTitles.
         */
        private const val CENTERED_TITLE_KEYS = "centered_title_destinations"
        private const val CENTERED_TITLE_VALUES = "centered_titles"
    }
}
