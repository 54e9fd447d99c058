/*
 * Builds a vertical navigation drawer from an inflated layout. The init block looks up every
 * required child, groups the header views and the menu into a TaggedHolder, fills in titles and
 * icons, and attaches click listeners that forward to this view or to its callbacks. After that,
 * the header's account and balance areas change only through updateAccountAndBalance. The init
 * block calls it once with both sections loading, so shimmers show until the host supplies data. A
 * window insets listener is registered each time the view attaches.
 */
package com.dramenix.gameservices.core.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.facebook.shimmer.ShimmerFrameLayout
import com.dramenix.gameservices.R
import unnamed.AccountShimmerHolder
import unnamed.AppServiceHub
import unnamed.BalanceShimmerHolder
import unnamed.BalanceClickListener
import unnamed.CallbackDispatcher
import unnamed.CallbackDispatcher3
import unnamed.ClickDispatcher
import unnamed.BalanceCardViewModel
import unnamed.DrawerHostCallbacks
import unnamed.BindingErrors
import unnamed.DrawerBinding
import unnamed.DrawerItemBinding
import unnamed.DrawerMenu
import unnamed.DrawerMenuAction
import unnamed.NavigationDrawerCallbacks
import unnamed.NavigationDrawerClickListener
import unnamed.TaggedHolder
import unnamed.DrawerHeaderBinding
import unnamed.ViewCompatHelper
import unnamed.ViewFinder
import unnamed.WindowInsetsHelper

class NavigationDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Read only when the balance card is tapped, so it can be assigned after construction. While
     * it is null, balance taps do nothing, and a non-null value must be a DrawerHostCallbacks
     * because the handler casts it.
     */
    var callbacks: NavigationDrawerCallbacks? = null
    /**
     * Holds the root, the header binding as primary, the menu binding as secondary and the scroll
     * view. Later code casts primary and secondary back to those two types.
     */
    val viewBinding: TaggedHolder

    init {
        orientation = VERTICAL
        clipToPadding = false
        isClickable = true
        isFocusable = true
        // Insets are not applied as default padding; the listener registered in onAttachedToWindow
        // handles them instead.
        fitsSystemWindows = false
        setBackgroundColor(context.getColor(R.color.static_bg_primary))

        // Attaching to this view makes the layout's children direct children of the drawer, which
        // is why the lookups below start from this.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_drawer, this, true)

        val drawerHeader = requireView<LinearLayout>(R.id.drawerHeader, this)
        // balanceCard is built with !!, so construction fails if bindBalanceView returns null for
        // the card view.
        val header = DrawerHeaderBinding(
            accountContent = requireView<LinearLayout>(R.id.drawerAccountContent, drawerHeader),
            accountHeader = requireView<LinearLayout>(R.id.drawerAccountHeader, drawerHeader),
            accountHeaderChevron = requireView<ImageView>(R.id.drawerAccountHeaderChevron, drawerHeader),
            accountShimmer = AccountShimmerHolder(
                requireView<ShimmerFrameLayout>(R.id.drawerAccountShimmer, drawerHeader)
            ),
            balanceCard = AppServiceHub.bindBalanceView(requireView<View>(R.id.drawerBalanceCard, drawerHeader))!!,
            balanceShimmer = BalanceShimmerHolder(
                requireView<ShimmerFrameLayout>(R.id.drawerBalanceShimmer, drawerHeader)
            ),
            userEmail = requireView<TextView>(R.id.drawerUserEmail, drawerHeader),
            userName = requireView<TextView>(R.id.drawerUserName, drawerHeader),
        )

        val drawerMenu = requireView<LinearLayout>(R.id.drawerMenu, this)
        val appVersion = requireView<LinearLayout>(R.id.drawerAppVersion, drawerMenu)
        // These requireView results are discarded, so the lines only make construction fail when
        // one of the views is absent.
        requireView<TextView>(R.id.drawerItemSubtitle, appVersion)
        requireView<TextView>(R.id.drawerItemTitle, appVersion)
        DrawerItemBinding.bind(requireView(R.id.drawerCheckForUpdates, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.drawerForceUpdates, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.drawerLogout, drawerMenu))
        val lotteryItem = requireView<LinearLayout>(R.id.drawerLottery, drawerMenu)
        requireView<ImageView>(R.id.drawerLotteryItemIcon, lotteryItem)
        requireView<TextView>(R.id.drawerLotteryItemSubtitle, lotteryItem)
        requireView<TextView>(R.id.drawerLotteryItemTitle, lotteryItem)
        requireView<TextView>(R.id.drawerPlayMoreHeader, drawerMenu)
        DrawerItemBinding.bind(requireView(R.id.faqFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.playerProtectionFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.profileDetailsFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.pushNotificationFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.qaToolsFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.responsibleGamingFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.ripsFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.supportFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.termsAndConditionsFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.transactionHistoryFragment, drawerMenu))
        DrawerItemBinding.bind(requireView(R.id.withdrawFragment, drawerMenu))
        val menu = DrawerBinding(drawerMenu)

        viewBinding = TaggedHolder(
            this,
            header,
            menu,
            requireView<NestedScrollView>(R.id.drawerMenuScroll, this),
        )

        // Titles and optional icons of the regular menu entries
        for (entry in DrawerMenu.drawerItems) {
            // Every view listed in drawerItems must contain a drawerItemIcon child. An iconRes of
            // 0 means the entry has no icon, and its slot is hidden rather than left empty.
            DrawerMenu.setTextById(menu, entry.id, entry.titleRes, R.id.drawerItemTitle)
            val iconRes = entry.iconRes
            val icon = menu.root.findViewById<View>(entry.id).findViewById<ImageView>(R.id.drawerItemIcon)
            if (iconRes == 0) {
                icon.visibility = GONE
                continue
            }
            icon.setImageResource(iconRes)
            icon.visibility = VISIBLE
        }
        // The lottery row names its title view drawerLotteryItemTitle, unlike the other special
        // rows, which use drawerItemTitle.
        DrawerMenu.setTextById(menu, R.id.drawerLottery, R.string.screen_lottery, R.id.drawerLotteryItemTitle)
        DrawerMenu.setTextById(menu, R.id.drawerAppVersion, R.string.screen_app_version, R.id.drawerItemTitle)
        DrawerMenu.setTextById(
            menu,
            R.id.drawerCheckForUpdates,
            R.string.screen_check_for_updates,
            R.id.drawerItemTitle,
        )
        DrawerMenu.setTextById(menu, R.id.drawerForceUpdates, R.string.screen_force_updates, R.id.drawerItemTitle)
        DrawerMenu.setTextById(menu, R.id.drawerLogout, R.string.screen_logout, R.id.drawerItemTitle)

        (viewBinding.secondary as DrawerBinding).run {
            root.findViewById<View>(R.id.drawerForceUpdates).visibility = VISIBLE
            root.findViewById<View>(R.id.qaToolsFragment).visibility = GONE

            DrawerMenu.applyDrawerState(this, false, false, false)
        }
        (viewBinding.secondary as DrawerBinding).run {
            // One dispatcher is shared by all regular entries, and each listener invokes it with
            // its own entry's destinationId.
            val menuAction = CallbackDispatcher3(this@NavigationDrawerView, 27)
            // The second argument differs for each special row (0 to 3), so each DrawerMenuAction
            // instance is tied to exactly one of the four rows.
            val lotteryAction = DrawerMenuAction(this@NavigationDrawerView, 0)
            val checkForUpdatesAction = DrawerMenuAction(this@NavigationDrawerView, 1)
            val forceUpdatesAction = DrawerMenuAction(this@NavigationDrawerView, 2)
            val logoutAction = DrawerMenuAction(this@NavigationDrawerView, 3)
            for (entry in DrawerMenu.drawerItems) {
                // The loop variable is a fresh val on each iteration, so each lambda captures its
                // own entry and not the last one.
                root.findViewById<View>(entry.id).setOnClickListener(ClickDispatcher({ menuAction.invoke(entry.destinationId) }, 13))
            }
            root.findViewById<View>(R.id.drawerLottery).setOnClickListener(ClickDispatcher(lotteryAction, 12))
            root.findViewById<View>(R.id.drawerCheckForUpdates)
                .setOnClickListener(ClickDispatcher(checkForUpdatesAction, 13))
            root.findViewById<View>(R.id.drawerForceUpdates)
                .setOnClickListener(ClickDispatcher(forceUpdatesAction, 14))
            root.findViewById<View>(R.id.drawerLogout).setOnClickListener(ClickDispatcher(logoutAction, 15))
        }

        // substringAfter returns the whole string when there is no '-', so here the full text is
        // shown. A value such as "a-b" would show only "b".
        val versionStr = "1.0.0".substringAfter('-')
        (viewBinding.secondary as DrawerBinding).root.findViewById<View>(R.id.drawerAppVersion).apply {
            // The version row is display-only: clicks and focus are turned off, and no listener is
            // attached to it.
            isClickable = false
            isFocusable = false
        }.findViewById<TextView>(R.id.drawerItemSubtitle).text = versionStr

        (viewBinding.primary as DrawerHeaderBinding).run {
            accountHeader.setOnClickListener(
                NavigationDrawerClickListener(
                    this@NavigationDrawerView,
                    0,
                )
            )
            accountHeaderChevron.setOnClickListener(
                NavigationDrawerClickListener(
                    this@NavigationDrawerView,
                    1,
                )
            )
            // The balance card opens add funds through the drawer's view model.
            val balanceClickHandler = ClickDispatcher({
                (callbacks as DrawerHostCallbacks?)?.let { (it.target.drawerViewModel as BalanceCardViewModel).onDepositClick() }
            }, 14)
            (balanceCard.store as View).setOnClickListener(balanceClickHandler)
            (balanceCard.handle as View).setOnClickListener(balanceClickHandler)
        }

        // Both sections start out loading and the texts start empty, so the shimmers cover the
        // header until the host passes real values.
        updateAccountAndBalance(
            userName = "",
            userEmail = "",
            balance = null,
            balanceError = null,
            isAccountLoading = true,
            isBalanceLoading = true,
        )
    }

    /**
     * Because T is reified, the cast is checked: a view of the wrong type throws
     * ClassCastException, while an absent view goes to missingView.
     */
    private inline fun <reified T : View> requireView(id: Int, parent: View): T =
        ViewFinder.findChildViewById(id, parent) as T? ?: missingView(parent, id)

    /**
     * The explicit throw guarantees the Nothing return type even if BindingErrors.raise returns
     * normally.
     */
    private fun missingView(parent: View, id: Int): Nothing {
        BindingErrors.raise("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))
        throw NullPointerException()
    }

    /**
     * The balance text and amount icon are touched only when isBalanceLoading is false, so while
     * loading they keep their previous content hidden behind the shimmer.
     */
    fun updateAccountAndBalance(
        userName: String,
        userEmail: String,
        balance: String?,
        balanceError: Int?,
        isAccountLoading: Boolean,
        isBalanceLoading: Boolean,
    ) {
        (viewBinding.primary as DrawerHeaderBinding).run {
            val balanceCard = this.balanceCard
            val balanceHandle = balanceCard.handle as View
            val header = this.accountHeader
            val balanceShimmerRoot = this.balanceShimmer.root

            this.userName.text = userName
            this.userEmail.text = userEmail
            // The account content is hidden while its shimmer is shown, and the reverse; the
            // balance handle and its shimmer follow the same pattern.
            this.accountContent.isVisible = !isAccountLoading
            ViewFinder.setShimmerVisible(this.accountShimmer.value, isAccountLoading)

            val balanceText = balanceCard.queue as TextView
            val balanceStore = balanceCard.store as View

            balanceHandle.isVisible = !isBalanceLoading
            ViewFinder.setShimmerVisible(balanceShimmerRoot, isBalanceLoading)

            if (!isBalanceLoading) {
                val amountIcon = balanceCard.target as ImageView
                // An error takes priority over an amount. With balanceError set and balance
                // "10.00", the error string is shown on up to two lines and the amount icon is
                // hidden. With both null, the text and the icon are both hidden.
                when {
                    balanceError != null -> {
                        balanceText.isVisible = true
                        balanceText.maxLines = 2
                        balanceText.ellipsize = TextUtils.TruncateAt.END
                        balanceText.setTextAppearance(R.style.TextAppearance_JackpotGameServices_DrawerBalanceError)
                        // setText with an Int treats balanceError as a string resource id.
                        balanceText.setText(balanceError)
                        amountIcon.isVisible = false
                    }

                    balance != null -> {
                        balanceText.isVisible = true
                        balanceText.maxLines = 1
                        balanceText.ellipsize = TextUtils.TruncateAt.END
                        balanceText.setTextAppearance(R.style.TextAppearance_JackpotGameServices_BalanceAmount)
                        balanceText.text = balance
                        amountIcon.isVisible = true
                    }

                    else -> {
                        balanceText.isVisible = false
                        amountIcon.isVisible = false
                    }
                }
            }

            val hasBalance = ViewFinder.isAmountAvailable(balance, isBalanceLoading)
            balanceStore.isEnabled = hasBalance
            // takeUnless yields the disabled fraction only when hasBalance is false. Otherwise it
            // yields null and the alpha falls back to 1f.
            balanceStore.alpha = context.resources.getFraction(R.fraction.control_disabled_alpha, 1, 1)
                .takeUnless { hasBalance } ?: 1f
            // While the account is loading, the header is disabled and not clickable, so the
            // listener set in init cannot fire.
            header.run {
                isEnabled = !isAccountLoading
                isClickable = !isAccountLoading
            }

            // True only when the amount is available and the balance is not loading.
            val isRefreshing = hasBalance && !isBalanceLoading
            balanceHandle.apply {
                isClickable = !isBalanceLoading
                isEnabled = hasBalance
            }

            val description = balanceText.text
            when {
                isRefreshing -> {
                    // The ripple foreground is created only on the first call that needs it and is
                    // kept on later calls.
                    if (balanceHandle.foreground == null) {
                        balanceHandle.foreground =
                            context.getDrawable(R.drawable.bg_balance_card_ripple_foreground)
                    }
                    // The store is removed from accessibility, while the handle carries a custom
                    // action built from the balance text as just updated.
                    balanceStore.importantForAccessibility =
                        IMPORTANT_FOR_ACCESSIBILITY_NO

                    ViewCompatHelper.setAccessibilityAction(
                        balanceHandle,
                        BalanceClickListener(description, this@NavigationDrawerView),
                    )
                }

                else -> {
                    // Reverses all three changes from the other branch, so switching back and
                    // forth between states leaves no stale ripple or accessibility action.
                    balanceHandle.foreground = null
                    balanceStore.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    ViewCompatHelper.setAccessibilityAction(balanceHandle, null)
                }
            }
            // The shimmer takes clicks and focus only while it is shown, which keeps taps from
            // reaching the views beneath it during loading.
            balanceShimmerRoot.apply {
                isClickable = isBalanceLoading
                isFocusable = isBalanceLoading
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered on every attach. requestApplyInsets then asks for a fresh
        // dispatch, so the listener runs now instead of waiting for the next inset change.
        WindowInsetsHelper.setOnApplyWindowInsetsListener(this, CallbackDispatcher(this, 0))
        requestApplyInsets()
    }
}
