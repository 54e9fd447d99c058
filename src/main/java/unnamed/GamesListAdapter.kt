/*
 * Feeds a RecyclerView with a mixed lobby list. getItemViewType maps each GamesListItem variant to
 * a private view-type constant. onCreateViewHolder inflates that type's layout, checks its
 * required child views and wraps them in a holder wired to the constructor's handlers.
 * onBindViewHolder then fills the holder from the item at that position, and its casts work only
 * because both lookups pair items with holders the same way. Skeleton holders run their shimmer
 * only while attached, and game cards are cleared when recycled.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.SingleItemFullWidthLayoutManager

import java.util.Objects

/**
 * Each constructor handler goes to the holders or click listeners of one or more row types. The
 * adapter keeps no other fields, so all per-row state lives in the holders and the list items.
 */
class GamesListAdapter(
    val rewardsHandler: UiEventActionHandler,
    val rewardsClickHandler: UiEventActionHandler,
    val rewardsDetailHandler: UiEventActionHandler,
    val sortHandler: UiEventActionHandler,
    val gameCardHandler: GameCardActionHandler,
    val lotteryHandler: LotteryActionHandler,
    val ripsBannerHandler: ActionEventHandler,
    val sortOptionHandler: SortActionHandler,
) : ListAdapterBase<GamesListItem>(DiffConfig(DiffCallbacks(19.toByte()))) {

    /**
     * The when has no else branch, so it must cover every GamesListItem variant. Object variants
     * such as GamesListItemLoading are matched by equality, and the rest are matched by type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            // GamesListItemLoading shares the rips-banner type, so it gets a RipsBannerViewHolder
            // with the banner click listener. GamesListItemRipsLoading instead gets the banner's
            // shimmer skeleton.
            GamesListItemLoading -> VIEW_TYPE_RIPS_BANNER
            GamesListItemRipsLoading -> VIEW_TYPE_RIPS_BANNER_SHIMMER
            is GamesListItemOngoing -> VIEW_TYPE_ONGOING
            is RewardsRow -> VIEW_TYPE_REWARDS
            // RewardsRowShimmerKey and RipsOnlyFooter are single objects, so every occurrence in
            // the list maps to the same view type.
            RewardsRowShimmerKey -> VIEW_TYPE_REWARDS_SHIMMER
            is GamesListItemSectionTitle -> VIEW_TYPE_SECTION_TITLE
            is GamesListItemAllGamesHeader -> VIEW_TYPE_ALL_GAMES_HEADER
            is GamesListItemGameCard -> VIEW_TYPE_GAME_CARD
            is GamesListItemGameCardPlaceholder -> VIEW_TYPE_GAME_CARD_PLACEHOLDER
            is GamesListItemLobbyError -> VIEW_TYPE_ERROR
            is GamesListItemCrossAppLottery -> VIEW_TYPE_CROSS_APP_LOTTERY
            RipsOnlyFooter -> VIEW_TYPE_FOOTER
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each branch casts the holder to the class that onCreateViewHolder builds for that item's
        // view type. If one mapping changes without the other, the cast throws ClassCastException
        // here.
        when (val item = getItem(position)) {
            GamesListItemLoading, GamesListItemRipsLoading -> {
                // Static layout; nothing to bind
            }

            is GamesListItemOngoing -> {
                (holder as OngoingViewHolder).let {
                    // The ongoing and rewards rows host nested RecyclerViews, and their holders
                    // receive the whole list in one bind call.
                    it.bind(item.games)
                }
            }

            is RewardsRow -> {
                (holder as RewardsViewHolder).let {
                    it.bind(item.rewards)
                }
            }

            RewardsRowShimmerKey -> {
                // Static layout; nothing to bind
            }

            is GamesListItemSectionTitle -> {
                (holder as SectionTitleViewHolder).let {
                    // titleRes is a string resource id, so the text is resolved from resources
                    // rather than set as a literal.
                    it.binding.textView.setText(item.titleRes)
                }
            }

            is GamesListItemAllGamesHeader -> {
                (holder as AllGamesHeaderViewHolder).let {
                    // A null sortOption shows the label of GamesSortOption.DEFAULT wrapped in
                    // games_sort_default_option, while a chosen option shows its bare label. The
                    // dropdown's content description always uses the bare label. The chevron is
                    // turned 180 degrees while the holder's isExpanded is true, and set back to 0
                    // otherwise.
                    val sortOption = item.sortOption
                    val binding = it.binding
                    val context = (binding.root as LinearLayout).context
                    // A missing selection is shown as the default option
                    val label = context.getString(
                        when (sortOption ?: GamesSortOption.DEFAULT) {
                            GamesSortOption.MIN_COST -> R.string.games_sort_min_cost
                            GamesSortOption.TOP_PRIZE -> R.string.games_sort_top_prize
                        },
                    )
                    (binding.third as TextView).text =
                        if (sortOption == null) context.getString(R.string.games_sort_default_option, label) else label
                    (binding.second as LinearLayout).contentDescription =
                        context.getString(R.string.games_sort_content_description, label)
                    (binding.first as ImageView).rotation = if (it.isExpanded) 180.0f else 0.0f
                }
            }

            is GamesListItemGameCard -> {
                (holder as GameCardViewHolder).let {
                    // Binding slots follow the order fixed in onCreateViewHolder: first is the
                    // shimmer, second the logo, third the Lottie view, fourth the play-now link
                    // and fifth the title.
                    val binding = it.binding
                    val game = item.game
                    val root: View = binding.root as FrameLayout
                    (binding.fifth as TextView).text = game.title
                    (binding.fourth as TextView).setOnClickListener(GameCardClickListener(it, game, 0.toByte()))
                    // Both listeners are replaced on every bind because a reused holder may have
                    // shown another game. The play-now link and the whole card each get a
                    // GameCardClickListener built from this holder and this game.
                    root.setOnClickListener(GameCardClickListener(it, game, 1.toByte()))
                    // clearCard runs first, then the card background is reapplied, the shimmer is
                    // shown and started, and both art views are hidden. Each bind therefore starts
                    // from the same loading state, whatever the holder showed before.
                    it.clearCard()
                    root.setBackgroundResource(R.drawable.bg_game_card)
                    val shimmer = binding.first as ShimmerFrameLayout
                    shimmer.visibility = View.VISIBLE
                    shimmer.startShimmer()
                    val lottie = binding.third as LottieAnimationView
                    lottie.visibility = View.GONE
                    (binding.second as ShapeableImageView).visibility = View.GONE
                    // A null, empty or whitespace-only animationUrl counts as absent, so the card
                    // calls loadLogo with game.imageUrl. Otherwise the Lottie view is made visible
                    // and the logo stays hidden.
                    val animationUrl = game.animationUrl.takeUnless { url -> url.isNullOrBlank() }
                    if (animationUrl != null) {
                        lottie.visibility = View.VISIBLE
                        // Loop the animation forever
                        lottie.repeatCount = -1
                        // Both listeners receive this holder and are registered before
                        // setAnimationFromUrl starts the load. The failure listener also receives
                        // the game.
                        lottie.addLottieOnCompositionLoadedListener(GameCardCompositionListener(it))
                        lottie.setFailureListener(GameCardFailureListener(it, game, 2.toByte()))
                        lottie.setAnimationFromUrl(animationUrl)
                    } else {
                        it.loadLogo(game.imageUrl)
                    }
                }
            }

            is GamesListItemGameCardPlaceholder -> {
                // Static layout; nothing to bind
            }

            is GamesListItemLobbyError -> {
                (holder as LobbyErrorViewHolder).binding.textView.setText(item.messageRes)
            }

            is GamesListItemCrossAppLottery -> {
                (holder as CrossAppLotteryViewHolder).let {
                    (it.binding.third as TextView).setText(
                        if (item.withRips) R.string.games_crossapp_lottery_message_with_rips
                        else R.string.games_crossapp_lottery_message,
                    )
                }
            }

            RipsOnlyFooter -> {
                // Static layout; nothing to bind
            }
        }
    }

    /**
     * Setup that does not depend on the bound item runs once per holder here: item spacing, the
     * rewards layout manager and the banner click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The inflater comes from the parent's context. Every inflate below passes attachToRoot
        // false, so the RecyclerView attaches the view itself.
        val inflater = LayoutInflater.from(parent.context)
        // Layouts are inflated and bound by hand; a missing child view is reported by its resource name.
        return when (viewType) {
            VIEW_TYPE_ONGOING -> {
                val view = inflater.inflate(R.layout.item_games_ongoing_row, parent, false)
                // If the inflated root is null, throwNullPointer reports it under the name
                // rootView instead of failing on the cast.
                if (view != null) {
                    val recyclerView = view as RecyclerView
                    val itemMargin =
                        recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_8)
                    // The spacing_8 dimension, in pixels, is the ongoing row's item margin, and
                    // sortHandler is the handler this holder receives.
                    OngoingViewHolder(recyclerView, sortHandler, itemMargin)
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_REWARDS -> {
                val view = inflater.inflate(R.layout.item_games_rewards_row, parent, false)
                if (view != null) {
                    val recyclerView = view as RecyclerView
                    val itemMargin = recyclerView.resources.getDimensionPixelSize(
                        R.dimen.games_carousel_item_gap,
                    )
                    // The three rewards handlers are combined into one MultiActionHandler for the
                    // carousel, and its item margin comes from games_carousel_item_gap.
                    val rewardsHolder = RewardsViewHolder(
                        recyclerView,
                        MultiActionHandler(
                            rewardsHandler,
                            rewardsClickHandler,
                            rewardsDetailHandler,
                            7.toByte(),
                        ),
                        itemMargin,
                    )
                    val context = recyclerView.context
                    // Objects.requireNonNull throws NullPointerException on a null context before
                    // the layout manager is built.
                    recyclerView.layoutManager =
                        SingleItemFullWidthLayoutManager(Objects.requireNonNull(context), 0, false)
                    rewardsHolder
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_SECTION_TITLE -> {
                val view = inflater.inflate(R.layout.item_games_section_title, parent, false)
                if (view != null) {
                    val textView = view as TextView
                    // The section-title layout's root is itself the TextView, so it fills both the
                    // root slot and the text slot of SingleTextBinding.
                    SectionTitleViewHolder(SingleTextBinding(textView, textView))
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_GAME_CARD -> {
                val view = inflater.inflate(R.layout.item_game_card, parent, false)
                // missingId always names the next view to look up, so a failed lookup throws with
                // that view's resource name. For example, if gameLogo is absent, missingId was set
                // to R.id.gameLogo just before its lookup, and the message ends with gameLogo's
                // resource name.
                var missingId = R.id.gameArtContainer
                if ((ViewLookup.findChildViewById(R.id.gameArtContainer, view) as FrameLayout?) != null) {
                    missingId = R.id.gameArtShimmer
                    val shimmer = ViewLookup.findChildViewById(R.id.gameArtShimmer, view) as ShimmerFrameLayout?
                    if (shimmer != null) {
                        missingId = R.id.gameLogo
                        val logo = ViewLookup.findChildViewById(R.id.gameLogo, view) as ShapeableImageView?
                        if (logo != null) {
                            missingId = R.id.gameLottie
                            val lottie = ViewLookup.findChildViewById(R.id.gameLottie, view) as LottieAnimationView?
                            if (lottie != null) {
                                missingId = R.id.gamePlayNowLink
                                val playNow = ViewLookup.findChildViewById(R.id.gamePlayNowLink, view) as TextView?
                                if (playNow != null) {
                                    missingId = R.id.gameTitle
                                    val title = ViewLookup.findChildViewById(R.id.gameTitle, view) as TextView?
                                    if (title != null) {
                                        val root = view as FrameLayout
                                        // The argument order must match the slots read in
                                        // onBindViewHolder: shimmer, logo, Lottie view, play-now
                                        // link, then title.
                                        val binding = SixViewBinding(root, shimmer, logo, lottie, playNow, title)
                                        return GameCardViewHolder(binding, gameCardHandler)
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorHelpers.throwNullPointer(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            VIEW_TYPE_GAME_CARD_PLACEHOLDER -> {
                val view = inflater.inflate(R.layout.item_game_card_placeholder, parent, false)
                // The root is cast to ShimmerFrameLayout before any child check. The
                // placeholderArt view is only checked for presence and is not kept.
                val shimmerLayout = view as ShimmerFrameLayout
                var missingId = R.id.placeholderArt
                if ((ViewLookup.findChildViewById(R.id.placeholderArt, view) as FrameLayout?) != null) {
                    missingId = R.id.placeholderPlayNow
                    val playNow = ViewLookup.findChildViewById(R.id.placeholderPlayNow, view)
                    if (playNow != null) {
                        missingId = R.id.placeholderTitle
                        val title = ViewLookup.findChildViewById(R.id.placeholderTitle, view)
                        if (title != null) {
                            // The root shimmer layout fills both the root slot and the first slot
                            // of the binding.
                            val binding = FourViewBinding(shimmerLayout, shimmerLayout, playNow, title, 20.toByte(), false)
                            return GameCardPlaceholderViewHolder(binding)
                        }
                    }
                }
                ErrorHelpers.throwNullPointer(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            VIEW_TYPE_ERROR -> {
                val view = inflater.inflate(R.layout.item_games_lobby_error, parent, false)
                if (view != null) {
                    val textView = view as TextView
                    // The lobby-error root is a single TextView as well, used as both root and
                    // text slot.
                    LobbyErrorViewHolder(SingleTextBinding(textView, textView))
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_CROSS_APP_LOTTERY -> {
                val view = inflater.inflate(R.layout.item_games_crossapp_lottery, parent, false)
                // The lookup order is action, link, message, then title. The title is only checked
                // for presence, and missingId names whichever lookup failed.
                var missingId = R.id.lotteryCrossAppAction
                val action = ViewLookup.findChildViewById(R.id.lotteryCrossAppAction, view) as LinearLayout?
                if (action != null) {
                    missingId = R.id.lotteryCrossAppLink
                    val link = ViewLookup.findChildViewById(R.id.lotteryCrossAppLink, view) as TextView?
                    if (link != null) {
                        missingId = R.id.lotteryCrossAppMessage
                        val message = ViewLookup.findChildViewById(R.id.lotteryCrossAppMessage, view) as TextView?
                        if (message != null) {
                            missingId = R.id.lotteryCrossAppTitle
                            if ((ViewLookup.findChildViewById(R.id.lotteryCrossAppTitle, view) as TextView?) != null) {
                                val card = view as MaterialCardView
                                // The message view is the third slot, which onBindViewHolder fills
                                // with the plain or with-rips lottery message.
                                val binding = FourViewBinding(card, action, link, message, 22.toByte(), false)
                                return CrossAppLotteryViewHolder(binding, lotteryHandler)
                            }
                        }
                    }
                }
                ErrorHelpers.throwNullPointer(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            VIEW_TYPE_REWARDS_SHIMMER -> {
                val view = inflater.inflate(R.layout.item_games_rewards_row_shimmer, parent, false)
                if (view != null) {
                    val shimmerLayout = view as ShimmerFrameLayout
                    // The shimmer layout is the root and the only child slot;
                    // onViewAttachedToWindow starts it and detach or recycle stops it.
                    RewardsShimmerViewHolder(ShimmerRootBinding(shimmerLayout, shimmerLayout))
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_RIPS_BANNER -> {
                val view = inflater.inflate(R.layout.item_games_rips_banner, parent, false)
                if (view != null) {
                    val card: View = view as MaterialCardView
                    val bannerHolder = RipsBannerViewHolder(card)
                    // The banner's click listener is set once at creation because the banner's
                    // layout binds no item data.
                    card.setOnClickListener(ActionClickListener(ripsBannerHandler, 1.toByte()))
                    bannerHolder
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            VIEW_TYPE_RIPS_BANNER_SHIMMER -> {
                val view = inflater.inflate(R.layout.item_games_rips_banner_shimmer, parent, false)
                if (view != null) {
                    val shimmerLayout = view as ShimmerFrameLayout
                    RipsBannerShimmerViewHolder(ShimmerRootBinding(shimmerLayout, shimmerLayout))
                } else {
                    ErrorHelpers.throwNullPointer("rootView")
                }
            }

            // The footer only requires ripsOnlyFooterMessage to exist. It reuses the
            // RipsBannerViewHolder class but gets no click listener.
            VIEW_TYPE_FOOTER -> {
                val view = inflater.inflate(R.layout.item_games_rips_only, parent, false)
                if ((ViewLookup.findChildViewById(R.id.ripsOnlyFooterMessage, view) as TextView?) != null) {
                    val root = view as LinearLayout
                    RipsBannerViewHolder(root)
                } else {
                    ErrorHelpers.throwNullPointer(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.ripsOnlyFooterMessage),
                    )
                }
            }

            VIEW_TYPE_ALL_GAMES_HEADER -> {
                val view = inflater.inflate(R.layout.item_games_all_games_header, parent, false)
                var missingId = R.id.sectionTitle
                if ((ViewLookup.findChildViewById(R.id.sectionTitle, view) as TextView?) != null) {
                    missingId = R.id.sortChevron
                    val chevron = ViewLookup.findChildViewById(R.id.sortChevron, view) as ImageView?
                    if (chevron != null) {
                        missingId = R.id.sortDropdown
                        val dropdown = ViewLookup.findChildViewById(R.id.sortDropdown, view) as LinearLayout?
                        if (dropdown != null) {
                            missingId = R.id.sortLabel
                            val label = ViewLookup.findChildViewById(R.id.sortLabel, view) as TextView?
                            if (label != null) {
                                val root = view as LinearLayout
                                // Slot order is chevron, dropdown, then label, matching first,
                                // second and third in onBindViewHolder. The section title is only
                                // checked for presence.
                                val binding = FourViewBinding(root, chevron, dropdown, label, 21.toByte(), false)
                                return AllGamesHeaderViewHolder(binding, sortOptionHandler)
                            }
                        }
                    }
                }
                ErrorHelpers.throwNullPointer(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            }

            else -> ErrorHelpers.fail(viewType, "Unknown view type ")
        }
    }

    /**
     * Skeleton shimmers start when their view is attached. Game-card shimmers are started in
     * onBindViewHolder instead.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is GameCardPlaceholderViewHolder -> holder.shimmer.startShimmer()
            is RewardsShimmerViewHolder -> holder.shimmer.startShimmer()
            is RipsBannerShimmerViewHolder -> holder.shimmer.startShimmer()
            else -> {}
        }
    }

    /**
     * Shimmers are stopped before the base call, so skeletons that leave the screen stop
     * animating.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        when (holder) {
            is GameCardPlaceholderViewHolder -> holder.shimmer.stopShimmer()
            is RewardsShimmerViewHolder -> holder.shimmer.stopShimmer()
            is RipsBannerShimmerViewHolder -> holder.shimmer.stopShimmer()
            else -> {}
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Recycled game cards are cleared through clearCard, and skeleton shimmers are stopped again
     * as the holder leaves use.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        when (holder) {
            is GameCardViewHolder -> holder.clearCard()
            is GameCardPlaceholderViewHolder -> holder.shimmer.stopShimmer()
            is RewardsShimmerViewHolder -> holder.shimmer.stopShimmer()
            is RipsBannerShimmerViewHolder -> holder.shimmer.stopShimmer()
            else -> {}
        }
        super.onViewRecycled(holder)
    }

    /**
     * The constants are private and compared only inside this adapter. Each value must stay
     * distinct, or two layouts would share cached holders.
     */
    companion object {
        // View types returned by [getItemViewType].
        private const val VIEW_TYPE_ONGOING = 0
        private const val VIEW_TYPE_REWARDS = 1
        private const val VIEW_TYPE_SECTION_TITLE = 2
        private const val VIEW_TYPE_GAME_CARD = 3
        private const val VIEW_TYPE_GAME_CARD_PLACEHOLDER = 4
        private const val VIEW_TYPE_ERROR = 5
        private const val VIEW_TYPE_CROSS_APP_LOTTERY = 6
        private const val VIEW_TYPE_REWARDS_SHIMMER = 7
        private const val VIEW_TYPE_RIPS_BANNER = 8
        private const val VIEW_TYPE_RIPS_BANNER_SHIMMER = 9
        private const val VIEW_TYPE_FOOTER = 10
        private const val VIEW_TYPE_ALL_GAMES_HEADER = 11
    }
}
