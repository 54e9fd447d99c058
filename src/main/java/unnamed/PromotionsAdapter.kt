/*
 * Shows promotion section titles, promotion cards and four kinds of shimmer placeholder rows in a
 * RecyclerView. getItemViewType turns each item's kind into a number from 1 to 6,
 * onCreateViewHolder inflates the layout for that number, and onBindViewHolder fills only headers
 * and cards, since placeholders carry no data. Card clicks reach the clickListener passed in
 * through a holder-bound action, which is attached only while the card is enabled. Shimmer holders
 * get c when attached and d when detached or recycled.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import java.time.ZoneId

class PromotionsAdapter(
    val clickListener: UiEventHandler,
) : ListAdapterBase<KeyedItem, RecyclerView.ViewHolder>(
    KeySelectorEquivalence(TaskDispatcher(26.toByte()))
) {
    /**
     * The numbers returned here are the keys onCreateViewHolder switches on, so both must change
     * together.
     */
    override fun getItemViewType(position: Int): Int = when (itemAt(position)) {
        is SectionHeader -> 1
        is PromotionCard -> 2
        // The three shimmer singletons are matched by value, while AvailableCardShimmer is matched
        // by type with is.
        AddNewSectionShimmer -> 3
        AvailableSectionShimmer -> 4
        PendingCardShimmer -> 5
        is AvailableCardShimmer -> 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Headers inflate to a bare TextView that becomes the binding root; a null view is
            // passed to Errors.fail with rootView and the branch then yields null.
            1 -> {
                val view = inflater.inflate(R.layout.item_promotion_section_title, parent, false)
                if (view != null) {
                    SectionTitleViewHolder(TitleBinding(view as TextView))
                } else {
                    Errors.fail("rootView")
                    null
                }
            }

            2 -> {
                val view = inflater.inflate(R.layout.item_promotion_card, parent, false)
                // Tracks which child view is being looked up, for the error message.
                var missingId = R.id.promotionAction
                // Children are looked up in the order action, body, icon, title, and missingId is
                // advanced just before each lookup, so it names the first one not found; if body
                // is absent, the message names promotionBody and icon and title are never
                // searched.
                val actionButton = UiUtils.findChildViewById(R.id.promotionAction, view) as MaterialButton?
                if (actionButton != null) {
                    missingId = R.id.promotionBody
                    val body = UiUtils.findChildViewById(R.id.promotionBody, view) as TextView?
                    if (body != null) {
                        missingId = R.id.promotionIcon
                        val icon = UiUtils.findChildViewById(R.id.promotionIcon, view) as ImageView?
                        if (icon != null) {
                            missingId = R.id.promotionTitle
                            val title = UiUtils.findChildViewById(R.id.promotionTitle, view) as TextView?
                            if (title != null) {
                                // Only when all four children exist is the root cast and the
                                // holder returned early; every other path falls through to the
                                // failure below.
                                val layout = view as ConstraintLayout
                                val binding = NotificationPermissionBinding(layout, actionButton, body, icon, title)
                                return PromotionCardViewHolder(binding, clickListener)
                            }
                        }
                    }
                }
                Errors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
                null
            }

            // Each shimmer type has its own layout but shares ShimmerViewHolder, so each of those
            // layouts must have a ShimmerFrameLayout root.
            3 -> {
                val view = inflater.inflate(R.layout.item_promotion_section_shimmer_add_new_row, parent, false)
                if (view != null) {
                    ShimmerViewHolder(view as ShimmerFrameLayout)
                } else {
                    Errors.fail("rootView")
                    null
                }
            }

            4 -> {
                val view = inflater.inflate(R.layout.item_promotion_section_shimmer_available_row, parent, false)
                if (view != null) {
                    ShimmerViewHolder(view as ShimmerFrameLayout)
                } else {
                    Errors.fail("rootView")
                    null
                }
            }

            5 -> {
                val view = inflater.inflate(R.layout.item_promotion_card_shimmer_pending_row, parent, false)
                if (view != null) {
                    ShimmerViewHolder(view as ShimmerFrameLayout)
                } else {
                    Errors.fail("rootView")
                    null
                }
            }

            6 -> {
                val view = inflater.inflate(R.layout.item_promotion_card_shimmer_available_row, parent, false)
                if (view != null) {
                    ShimmerViewHolder(view as ShimmerFrameLayout)
                } else {
                    Errors.fail("rootView")
                    null
                }
            }

            else -> {
                // Any view type outside 1 to 6 is reported together with its value and yields
                // null.
                Errors.failWithValue(viewType, "Unknown promotions view type ")
                null
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = itemAt(position)) {
            is SectionHeader -> {
                // The cast relies on getItemViewType having led to a SectionTitleViewHolder for
                // this position.
                val titleHolder = holder as SectionTitleViewHolder
                (titleHolder.binding.root as TextView).text = item.title
            }

            is PromotionCard -> {
                val cardHolder = holder as PromotionCardViewHolder
                val promotion = item.promotion
                val binding = cardHolder.binding
                val card: View = binding.root as ConstraintLayout
                val actionButton = binding.actionButton as MaterialButton
                val context = card.context
                val title = promotion.title
                val expiresAt = promotion.expiresAt
                // The use-by line exists only when expiresAt is set, and it is formatted in the
                // device's default time zone.
                val useBy = if (expiresAt != null) {
                    context.getString(
                        R.string.promotions_use_by,
                        PromotionFormats.useByFormatter.format(expiresAt.atZone(ZoneId.systemDefault()))
                    )
                } else {
                    null
                }
                val description = promotion.description
                // Missing pieces are dropped before joining: with a use-by line and a description
                // the body has two lines, with only one it is that line, with neither it is an
                // empty string; an empty description never adds a blank line.
                val body = listOfNotNull(useBy, description.ifEmpty { null }).joinToString("\n")
                // The label is resolved to text here for the content description; the button below
                // is given the resource id directly.
                val actionLabel = context.getString(UiUtils.actionLabelRes(promotion))
                // Active promotions get the pending background and every other status the
                // available one; for the icon, Deposit type takes precedence over isDiscount, and
                // anything else gets the bonus icon.
                card.setBackgroundResource(
                    if (promotion.status == PromotionStatus.Active) R.drawable.bg_promotion_card_pending
                    else R.drawable.bg_promotion_card_available
                )
                (binding.icon as ImageView).setImageResource(
                    if (promotion.type == PromotionType.Deposit) R.drawable.ic_promotion_deposit
                    else if (promotion.isDiscount) R.drawable.ic_promotion_discount
                    else R.drawable.ic_promotion_bonus
                )
                (binding.title as TextView).text = title
                (binding.body as TextView).text = body
                actionButton.setText(UiUtils.actionLabelRes(promotion))
                // Newlines in the body become spaces so the content description reads as one line.
                card.contentDescription = context.getString(
                    R.string.promotions_card_content_description,
                    title,
                    body.replace('\n', ' '),
                    actionLabel
                )
                // The enabled flag goes to both the card and the button, but the dimming alpha is
                // applied only to the button.
                val enabled = item.enabled
                card.isEnabled = enabled
                actionButton.isEnabled = enabled
                val alpha = if (enabled) {
                    1.0f
                } else {
                    // With base and parent base both 1, getFraction returns the resource fraction
                    // unscaled, so the alpha is control_disabled_alpha as defined.
                    context.resources.getFraction(R.fraction.control_disabled_alpha, 1, 1)
                }
                actionButton.alpha = alpha
                if (enabled) {
                    // Card and button share one BoundAction, wrapped with 0 for the card and 1 for
                    // the button.
                    val onClick = BoundAction(cardHolder, promotion, 12)
                    card.setOnClickListener(ActionClickListener(onClick, 0))
                    actionButton.setOnClickListener(ActionClickListener(onClick, 1))
                } else {
                    // Listeners are cleared rather than left in place because holders are reused;
                    // a holder last bound to an enabled card would otherwise keep reacting on this
                    // disabled one.
                    card.setOnClickListener(null)
                    actionButton.setOnClickListener(null)
                }
            }

            is AddNewSectionShimmer, is AvailableSectionShimmer, is PendingCardShimmer, is AvailableCardShimmer -> Unit
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Attach calls super before c, while detach and recycle call d before super.
        super.onViewAttachedToWindow(holder)
        (holder as? ShimmerViewHolder)?.shimmerLayout?.c()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? ShimmerViewHolder)?.shimmerLayout?.d()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ShimmerViewHolder)?.shimmerLayout?.d()
        super.onViewRecycled(holder)
    }
}
