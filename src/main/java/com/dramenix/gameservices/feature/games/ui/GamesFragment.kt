/*
 * Shows the games lobby: it inflates the layout, checks that its required views exist, and keeps
 * references to them in a nullable binding that lives only while the view does. Once the view is
 * created, a grid list, pull-to-refresh and view-model callbacks are wired up, and then every
 * emitted UI state goes to renderState. renderState rebuilds the list rows and updates the
 * blocking cover, the activity's balance toolbar, promotions and the state-switch dialog. onResume
 * and observeOpenRipsRequests read flags from the games back-stack entry's saved state and pass
 * them on to the view model.
 */
package com.dramenix.gameservices.feature.games.ui

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R

import kotlinx.coroutines.launch

import unnamed.AppDialog
import unnamed.BaseFragment
import unnamed.BindingErrors
import unnamed.BindingRefs
import unnamed.BlockReason
import unnamed.Content
import unnamed.ContextChecks
import unnamed.DialogRequest
import unnamed.EmptyContent
import unnamed.ErrorCodes
import unnamed.ErrorContent
import unnamed.GamesGridSpacingDecoration
import unnamed.GamesListAdapter
import unnamed.GamesListItemAllGamesHeader
import unnamed.GamesListItemCrossAppLottery
import unnamed.GamesListItemGameCard
import unnamed.GamesListItemGameCardPlaceholder
import unnamed.GamesListItemLoading
import unnamed.GamesListItemLobbyError
import unnamed.GamesListItemOngoing
import unnamed.GamesListItemSectionTitle
import unnamed.GamesLobbyViewModel
import unnamed.GamesRefreshListener
import unnamed.GamesSpanSizeLookup
import unnamed.GamesUiState
import unnamed.LoadingContent
import unnamed.LobbyErrorType
import unnamed.LotteryListener
import unnamed.PermissionContract
import unnamed.PromotionsNotifier
import unnamed.RipsContent
import unnamed.RipsOnlyFooter
import unnamed.SortMenu
import unnamed.ViewFinder
import unnamed.createDialog

class GamesFragment : BaseFragment(0) {

    /**
     * Null before onCreateView succeeds and after onDestroyView; getBinding throws in those
     * windows.
     */
    private var binding: BindingRefs? = null
    val viewModel: GamesLobbyViewModel by viewModels()
    private val promotionsNotifier = PromotionsNotifier(19, false)
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    val ripsLauncher =
        registerForActivityResult(PermissionContract(1), GamesRefreshListener(this))
    private lateinit var homeAdapter: GamesListAdapter
    private lateinit var sortMenu: SortMenu
    /**
     * These dialog references are dismissed and nulled in onDestroyView, so no dialog window
     * outlives the fragment's view.
     */
    private var filterPopup: AppDialog? = null
    private var stateSwitchDialog: AppDialog? = null
    private var gamePopup: AppDialog? = null
    private var rewardPopup: AppDialog? = null

    /**
     * Declared to return Nothing because collecting a StateFlow never completes, so it runs until
     * the calling coroutine is cancelled. getBackStackEntry is not guarded here and throws if the
     * games destination is not on the back stack.
     */
    suspend fun observeOpenRipsRequests(): Nothing {
        val savedStateHandle = findNavController()
            .getBackStackEntry(R.id.gamesFragment)
            .savedStateHandle
        savedStateHandle.getStateFlow("open_rips_request", false).collect { requested ->
            if (requested) {
                // The flag is reset before the request is handled, so each true value opens the
                // screen once, and a later true emission can trigger it again.
                savedStateHandle["open_rips_request"] = false
                viewModel.onOpenRips()
            }
        }
    }

    fun getBinding(): BindingRefs {
        // Throws IllegalStateException when no view binding exists.
        return checkNotNull(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_games, container, false)
        // Records which ID the shared error path at the end reports: the blocking root while it is
        // missing, then the list once the cover has been bound.
        var missingId = R.id.gamesBlocking
        // The cover's children are searched inside the cover, not the whole layout. Each missing
        // child reports its resource name and makes the method return null, so no binding is
        // stored.
        val blockingRoot = ViewFinder.findChild(R.id.gamesBlocking, view)
        if (blockingRoot != null) {
            val backdrop = ViewFinder.findChild(R.id.gamesBlockingBackdrop, blockingRoot)
            if (backdrop == null) {
                BindingErrors.missingView(
                    "Missing required view with ID: " +
                        blockingRoot.resources.getResourceName(R.id.gamesBlockingBackdrop)
                )
                return null
            }
            val body = ViewFinder.findChild(R.id.gamesBlockingBody, blockingRoot) as TextView?
            if (body == null) {
                BindingErrors.missingView(
                    "Missing required view with ID: " +
                        blockingRoot.resources.getResourceName(R.id.gamesBlockingBody)
                )
                return null
            }
            // The card and icon are only checked for presence; neither is kept in the binding.
            if ((ViewFinder.findChild(R.id.gamesBlockingCard, blockingRoot) as LinearLayout?) == null) {
                BindingErrors.missingView(
                    "Missing required view with ID: " +
                        blockingRoot.resources.getResourceName(R.id.gamesBlockingCard)
                )
                return null
            }
            if ((ViewFinder.findChild(R.id.gamesBlockingIcon, blockingRoot) as ImageView?) == null) {
                BindingErrors.missingView(
                    "Missing required view with ID: " +
                        blockingRoot.resources.getResourceName(R.id.gamesBlockingIcon)
                )
                return null
            }
            // Cast only after the child checks; the cover root must be a FrameLayout.
            val blockingLayout = blockingRoot as FrameLayout
            val title = ViewFinder.findChild(R.id.gamesBlockingTitle, blockingRoot) as TextView?
            if (title == null) {
                BindingErrors.missingView(
                    "Missing required view with ID: " +
                        blockingRoot.resources.getResourceName(R.id.gamesBlockingTitle)
                )
                return null
            }
            // renderState reads these positionally: root is the cover, first the backdrop, second
            // the body text and third the title text.
            val blockingBinding = BindingRefs(blockingLayout, backdrop, body, title, 28, false)
            missingId = R.id.gamesList
            val gamesList = ViewFinder.findChild(R.id.gamesList, view) as RecyclerView?
            if (gamesList != null) {
                val refreshLayout = view as SwipeRefreshLayout
                // The inflated root must itself be a SwipeRefreshLayout and is stored both as root
                // and as third; first holds the cover binding and second the list.
                binding = BindingRefs(refreshLayout, blockingBinding, gamesList, refreshLayout, 10, false)
                return getBinding().root as SwipeRefreshLayout
            }
        }
        // Reached when the blocking root or the list is absent; missingId says which.
        BindingErrors.missingView(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        return null
    }

    /**
     * Popups and the adapter are released while the binding is still set, and the binding is
     * cleared only after super returns.
     */
    override fun onDestroyView() {
        (activity as? MainActivity)?.analyticsHelper = null
        promotionsNotifier.clear()
        (sortMenu.popup as ListPopupWindow?)?.dismiss()
        sortMenu.popup = null
        filterPopup?.dismiss()
        filterPopup = null
        stateSwitchDialog?.dismiss()
        stateSwitchDialog = null
        gamePopup?.dismiss()
        gamePopup = null
        rewardPopup?.dismiss()
        rewardPopup = null
        (getBinding().second as RecyclerView).adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // One check decides both whether the reward popup is closed and which visibility flag the
        // view model receives.
        val satisfied = ContextChecks.isSatisfied(requireContext())
        if (satisfied) {
            rewardPopup?.dismiss()
            rewardPopup = null
        }
        val navController = findNavController()
        var refreshBalance = false
        // getBackStackEntry throws IllegalArgumentException when the destination is absent;
        // refreshBalance then stays false, and a missing key also gives false through the == true
        // comparison.
        try {
            refreshBalance = navController
                .getBackStackEntry(R.id.gamesFragment)
                .savedStateHandle
                .get<Boolean>("refresh_games_balance") == true
        } catch (e: IllegalArgumentException) {
            // The games screen is not on the back stack.
        }
        // Runs on every resume; the saved flag only chooses whether the refresh counts as
        // meaningful.
        viewModel.refreshHome(meaningfulRefresh = refreshBalance)
        viewModel.onHomeVisibilityChanged(satisfied)
        val promotionNavController = findNavController()
        var promotionGameId: String? = null
        try {
            promotionGameId = promotionNavController
                .getBackStackEntry(R.id.gamesFragment)
                .savedStateHandle
                .get<String>("play_promotion_game_id")
        } catch (e: IllegalArgumentException) {
            // The games screen is not on the back stack.
        }
        // Runs only when a promotion game ID was saved. It is launched in the view model's scope,
        // so it is not tied to the fragment's view lifecycle.
        promotionGameId?.let { gameId ->
            val vm = viewModel
            vm.viewModelScope.launch { vm.onReturnedFromGamePlayPromotion(gameId) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created before the adapter because the adapter's sort-menu callback routes to
        // showSortMenu, which uses this menu.
        sortMenu = SortMenu(requireContext(), 4)

        // Row actions go straight to view-model methods; the fragment keeps only the sort menu and
        // the analytics listener on its side.
        homeAdapter = GamesListAdapter(
            onRewardClick = viewModel::onRewardClick,
            onChallengeActionClick = viewModel::onChallengeAction,
            onChallengeDetailsClick = viewModel::onChallengeDetails,
            onOngoingBannerClick = viewModel::onOngoingBannerClick,
            onGameClick = viewModel::onGamePlayNow,
            analyticsHelper = LotteryListener(this, 1),
            openRips = viewModel::onOpenRips,
            onSortMenuClick = ::showSortMenu
        )
        val gridLayoutManager = GridLayoutManager(requireContext())
        // The span lookup is driven by the adapter, so rows can take different widths in the grid.
        gridLayoutManager.spanSizeLookup = GamesSpanSizeLookup(homeAdapter)
        (getBinding().second as RecyclerView).apply {
            layoutManager = gridLayoutManager
            adapter = homeAdapter
            // With no item animator, each resubmitted list takes effect without change animations.
            itemAnimator = null
        }
        val gridSpacing = resources.getDimensionPixelSize(R.dimen.games_grid_spacing)
        (getBinding().second as RecyclerView).addItemDecoration(GamesGridSpacingDecoration(gridSpacing))
        (getBinding().third as SwipeRefreshLayout).apply {
            setOnRefreshListener(GamesRefreshListener(this@GamesFragment))
        }

        (activity as? MainActivity)?.analyticsHelper = LotteryListener(this, 0)

        // The collection is tied to the view lifecycle's scope and is cancelled when that
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                renderState(state)
            }
        }

    }

    fun showSortMenu(anchor: View, onFirstOption: () -> Unit, onSecondOption: () -> Unit) {
        sortMenu.show(anchor, onFirstOption, onSecondOption)
    }

    fun renderState(state: GamesUiState) {
        val gamesList = getBinding().second as RecyclerView
        // Captured before the new list is submitted. True only when the list has children and is
        // already scrolled to the top; for example, when an ongoing section is inserted above the
        // first visible row, the list returns to position 0 so the new rows show.
        val wasNearTop = gamesList.childCount != 0 && !gamesList.canScrollVertically(-1)
        val adapter = homeAdapter
        val vm = viewModel

        val content = state.content
        val isLoading = state.isLoading

        val items = buildList {
            // isLoading takes precedence over content and builds the same skeleton as
            // LoadingContent: a status row, a rewards skeleton, the all-games title and six
            // placeholder cards indexed 0 to 5.
            if (isLoading) {
                // Placeholder rows while the lobby loads.
                vm.addStatusRowTo(this, state, true)
                vm.addRewardsSkeletonTo(this)
                add(GamesListItemSectionTitle(R.string.games_all_games_section_title))
                for (index in 0 until 6) add(
                    GamesListItemGameCardPlaceholder(index)
                )
            } else when (content) {
                is Content -> {
                    vm.addStatusRowTo(this, state, false)

                    val ongoingBanners = content.ongoingBanners
                    // The ongoing section title and banner row are added only when there is at
                    // least one banner.
                    if (ongoingBanners.isNotEmpty()) {
                        add(GamesListItemSectionTitle(R.string.games_ongoing_section_title))
                        add(GamesListItemOngoing(ongoingBanners))
                    }

                    vm.addRewardsSectionTo(this, state)

                    add(GamesListItemAllGamesHeader(state.sortOption))
                    // The header and the filtered cards use the same sortOption, so the header
                    // matches the cards below it.
                    vm.filterByCategory(content.games, state.sortOption).forEach { game ->
                        add(
                            GamesListItemGameCard(
                            game
                        )
                        )
                    }
                }
                is RipsContent -> {
                    // A loading row comes first while RIPS content loads; the last row is the
                    // lottery when showLottery is set and the footer otherwise.
                    if (content.isLoading) add(GamesListItemLoading)
                    vm.addRewardsSectionTo(this, state)
                    add(
                        if (content.showLottery) GamesListItemCrossAppLottery(content.isLoading)
                        else RipsOnlyFooter
                    )
                }
                // Empty content adds no rows, so the list shows nothing.
                EmptyContent -> {}
                is ErrorContent -> {
                    // Each error type maps to its own message; the when covers every listed type.
                    val textRes = when (content.type) {
                        LobbyErrorType.RESTRICTED -> R.string.games_lobby_restricted
                        LobbyErrorType.ACCOUNT_CLOSED -> R.string.games_lobby_account_closed
                        LobbyErrorType.LOAD_FAILED -> R.string.games_lobby_load_error
                    }
                    add(GamesListItemLobbyError(textRes))
                }
                LoadingContent -> {
                    vm.addStatusRowTo(this, state, true)
                    vm.addRewardsSkeletonTo(this)
                    add(GamesListItemSectionTitle(R.string.games_all_games_section_title))
                    for (index in 0 until 6) add(
                        GamesListItemGameCardPlaceholder(index)
                    )
                }
            }
        }
        // The callback runs after the list is committed, so the scroll applies to the new rows.
        adapter.submitList(items) {
            if (wasNearTop) gamesList.scrollToPosition(0)
        }

        val cover = getBinding().first as BindingRefs
        val blocking = state.blockReason
        // The cover stays hidden during loading even when a block reason exists.
        val blockingVisible = blocking != null && !isLoading
        (cover.root as FrameLayout).isVisible = blockingVisible
        val isSAndUp = Build.VERSION.SDK_INT >= 31
        val hasContent = ErrorCodes.hasContent(content)
        // Before Android 12 an opaque backdrop stands in for the blur.
        (cover.first as View).isVisible = blockingVisible && hasContent && !isSAndUp
        gamesList.isVisible = !(blockingVisible && !hasContent)
        // While the cover shows, the list and its descendants are hidden from accessibility
        // services, so screen readers reach only the card.
        gamesList.importantForAccessibility = if (blockingVisible) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }

        // Android 12+ blurs the list behind the blocking card.
        if (Build.VERSION.SDK_INT >= 31) {
            // Inside this branch isSAndUp is always true, so this reduces to blockingVisible. The
            // blur is removed whenever the cover is hidden.
            if (!(blockingVisible && isSAndUp)) {
                gamesList.setRenderEffect(null)
            } else {
                val radius = resources.getDimension(R.dimen.games_blur_radius)
                gamesList.setRenderEffect(
                    RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
                )
            }
        }

        // Texts are set only while the cover is visible. NON_US has its own strings; any other
        // reason uses the no-games strings. Both bodies are formatted with the app name.
        if (blockingVisible) {
            val title: Int
            val body: String
            when (blocking) {
                BlockReason.NON_US -> {
                    title = R.string.games_blocked_non_us_title
                    body = getString(R.string.games_blocked_non_us_body, getString(R.string.app_name))
                }
                else -> {
                    title = R.string.games_blocked_no_games_title
                    body = getString(R.string.games_blocked_no_games_body, getString(R.string.app_name))
                }
            }
            (cover.third as TextView).setText(title)
            (cover.second as TextView).text = body
        }
        (activity as? MainActivity)?.let { main ->
            val balance = state.balance
            val balanceLoading = state.isBalanceLoading
            val balanceError = state.balanceError
            val refreshAvailable = ViewFinder.isRefreshEnabled(balance, balanceLoading)
            with(main.walletToolbarBinding) {
                val balanceView = balanceText as TextView
                val shimmer = balanceShimmer as ShimmerFrameLayout
                // The shimmer runs only while the balance loads and is stopped and hidden
                // otherwise.
                if (balanceLoading) {
                    shimmer.isVisible = true
                    shimmer.startShimmer()
                } else {
                    shimmer.stopShimmer()
                    shimmer.isVisible = false
                }
                val button = refreshButton as ImageButton
                val errorView = balanceErrorText as TextView
                // Example: while loading with no error, both the balance and the error text are
                // hidden and only the shimmer shows. An error shows its text regardless of
                // loading.
                balanceView.isVisible = !balanceLoading && balanceError == null && balance != null
                errorView.isVisible = balanceError != null
                if (balance != null) balanceView.text = balance
                if (balanceError != null) {
                    // The error value is used as a string resource ID; the short load-error
                    // message is swapped for its toolbar wording.
                    val errorRes = balanceError.toInt()
                    errorView.setText(
                        if (errorRes == R.string.balance_load_error_short) {
                            R.string.balance_load_error_toolbar
                        } else {
                            errorRes
                        }
                    )
                }
                button.isEnabled = refreshAvailable
                // The disabled alpha comes from a fraction resource with a base of 1, and is
                // applied only when a refresh is unavailable.
                val disabledAlpha = (root as ConstraintLayout).resources
                    .getFraction(R.fraction.control_disabled_alpha, 1, 1)
                button.alpha = if (refreshAvailable) 1f else disabledAlpha
            }
        }

        promotionsNotifier.update(
            requireContext(),
            state.showPromotions
        )

        // A dialog is built only when none exists or the previous one is no longer showing, so
        // repeated emissions with a name do not stack dialogs. It cannot be cancelled; accepting
        // calls the view model's acknowledgement.
        state.stateSwitchName?.let { stateSwitchName ->
            val activeStateSwitchDialog = stateSwitchDialog
            if (activeStateSwitchDialog == null || !activeStateSwitchDialog.isShowing) {
                stateSwitchDialog = createDialog(
                    requireContext(),
                    DialogRequest(
                        title = getString(R.string.screen_games),
                        message = getString(R.string.games_state_switch_message, stateSwitchName),
                        iconRes = R.drawable.ic_attention,
                        acceptText = getString(R.string.ok),
                        cancelable = false,
                        onAccept = viewModel::onStateSwitchAcknowledged
                    )
                )
            }
        } ?: run {
            // Once the state has no name, any open state-switch dialog is closed.
            stateSwitchDialog?.dismiss()
            stateSwitchDialog = null
        }

        (getBinding().third as SwipeRefreshLayout).isRefreshing = false
    }

}
