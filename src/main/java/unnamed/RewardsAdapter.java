/*
 * RecyclerView adapter for a reward list with three item kinds: deposit promotions, a promotions
 * entry and challenge cards. getItemViewType maps each item class to a view-type number,
 * onCreateViewHolder inflates and checks the layout for that number, and onBindViewHolder casts
 * the holder back by the item's class and fills it from the item. The click callbacks given to the
 * constructor reach the view holders at creation, not at binding. When fixedCardHeight is set,
 * every new card is forced to one height taken from resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dramenix.gameservices.R;

import kotlin.jvm.functions.Function1;

public final class RewardsAdapter extends ListAdapterBase {
    /**
     * When true, onCreateViewHolder gives every new card a fixed pixel height; when false the
     * layout's own height is kept.
     */
    public final boolean fixedCardHeight;
    /**
     * Handed only to challenge holders, together with onChallengeDetailClick.
     */
    public final Function1 onChallengeClick;
    public final Function1 onChallengeDetailClick;
    /**
     * Handed to both the deposit holder and the promotions holder at creation.
     */
    public final Function1 onDepositClick;

    public RewardsAdapter(Function1 onDepositClick, Function1 onChallengeClick, Function1 onChallengeDetailClick, boolean fixedCardHeight) {
        super(new KeySelectorEquivalence(new SwitchFunction((byte) 21)));
        // Each getClass() call throws NullPointerException for a null callback, so a missing
        // callback fails at construction rather than on the first click.
        onDepositClick.getClass();
        onChallengeClick.getClass();
        onChallengeDetailClick.getClass();
        this.onDepositClick = onDepositClick;
        this.onChallengeClick = onChallengeClick;
        this.onChallengeDetailClick = onChallengeDetailClick;
        this.fixedCardHeight = fixedCardHeight;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        RewardItem item = (RewardItem) getItem(i);
        if (item instanceof DepositPromo) {
            return 1;
        }
        if (item instanceof PromotionsItem) {
            return 2;
        }
        if (item instanceof DeleteHelper) {
            return 3;
        }
        // Any other RewardItem goes to ExhaustiveWhen.fail(); the 0 is only returned if that call
        // comes back.
        ExhaustiveWhen.fail();
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Throws NullPointerException for a null holder before any item is read.
        viewHolder.getClass();
        RewardItem item = (RewardItem) getItem(i);
        if (item instanceof DepositPromo) {
            DepositViewHolder depositViewHolder = (DepositViewHolder) viewHolder;
            DepositPromo depositPromo = (DepositPromo) item;
            AppServiceHub appServiceHub = depositViewHolder.binding;
            ConstraintLayout constraintLayout = (ConstraintLayout) appServiceHub.handle;
            Context context = constraintLayout.getContext();
            PromotionData promotionData = depositPromo.promotion;
            context.getClass();
            // Title, subtitle and call-to-action text all come from buildRewardLabels for this
            // promotion, so the visible text and the content description set below use the same
            // strings.
            RewardLabels labels = CoroutineBuilders.buildRewardLabels(promotionData, context);
            TextView titleView = (TextView) appServiceHub.target;
            String title = labels.title;
            titleView.setText(title);
            TextView subtitleView = (TextView) appServiceHub.queue;
            String subtitle = labels.subtitle;
            subtitleView.setText(subtitle);
            String cta = labels.cta;
            ((MaterialButton) appServiceHub.store).setText(cta);
            // Passes subtitle, title and cta as the format arguments, in that order, to describe
            // the whole card as one unit.
            constraintLayout.setContentDescription(context.getString(R.string.games_reward_card_content_description_deposit, subtitle, title, cta));
            boolean enabled = depositPromo.isEntryEnabled;
            constraintLayout.setEnabled(enabled);
            // Disabled cards are dimmed to the control_disabled_alpha fraction; with base and
            // pbase both 1, getFraction returns the resource value unscaled.
            constraintLayout.setAlpha(enabled ? 1.0f : context.getResources().getFraction(R.fraction.control_disabled_alpha, 1, 1));
            // The listener is rebuilt on every bind and set to null for a disabled promo, which
            // also drops a listener left by an earlier item bound to this recycled holder.
            CompletionAction completionAction = enabled ? new CompletionAction(depositViewHolder, depositPromo, (byte) 7) : null;
            constraintLayout.setOnClickListener(completionAction != null ? new ClickHandler(completionAction, (byte) 9) : null);
            return;
        }
        if (item instanceof PromotionsItem) {
            PromotionsViewHolder promotionsViewHolder = (PromotionsViewHolder) viewHolder;
            PromotionsItem promotionsItem = (PromotionsItem) item;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) promotionsViewHolder.binding.delegate;
            Context context2 = constraintLayout2.getContext();
            // The promotions card uses fixed title and subtitle strings, so each bind only sets
            // the content description and the click listener.
            constraintLayout2.setContentDescription(context2.getString(R.string.games_reward_card_content_description_promotions, context2.getString(R.string.games_reward_promotions_title), context2.getString(R.string.games_reward_promotions_subtitle)));
            // A new handler is attached on each bind so the click carries the item currently
            // bound, not one from an earlier bind.
            constraintLayout2.setOnClickListener(new PromotionClickHandler(promotionsViewHolder, promotionsItem, (byte) 12));
            return;
        }
        if (item instanceof DeleteHelper) {
            OutlineClipHolder outlineClipHolder = (OutlineClipHolder) viewHolder;
            FragmentBinding fragmentBinding = outlineClipHolder.binding;
            Object[] formatArgs = new Object[1];
            DeleteHelper deleteHelper = (DeleteHelper) item;
            String description = deleteHelper.description;
            String title = deleteHelper.title;
            LinearLayout ripsquarifiedChallengeCard = (LinearLayout) fragmentBinding.root;
            Resources resources = ripsquarifiedChallengeCard.getResources();
            // points selects the plural form and is also the single format argument; in a language
            // with one and other forms, 1 picks the singular text and 5 the plural text.
            int points = deleteHelper.points;
            formatArgs[0] = Integer.valueOf(points);
            String quantityString = resources.getQuantityString(R.plurals.rewards_challenge_points, points, formatArgs);
            // Throws if getQuantityString returned null, before the text reaches the card.
            quantityString.getClass();
            // The two ChallengeClickHandler instances share holder and item and differ only by
            // their byte, giving the card two separate click actions.
            ViewFinder.bindChallengeCard(fragmentBinding, title, description, quantityString, deleteHelper.progress, deleteHelper.maxProgress, deleteHelper.progressTint, deleteHelper.goal, deleteHelper.labelColor, deleteHelper.iconRes, deleteHelper.iconTint, new ChallengeClickHandler(outlineClipHolder, deleteHelper, (byte) 0), new ChallengeClickHandler(outlineClipHolder, deleteHelper, (byte) 1));
            // Runs after bindChallengeCard, so for a completed challenge this background tint and
            // text color are the last ones set on the button in this bind.
            if (deleteHelper.completed) {
                MaterialButton materialButton = (MaterialButton) fragmentBinding.button;
                materialButton.setBackgroundTintList(ColorStateList.valueOf(materialButton.getContext().getColor(R.color.cool_frost)));
                materialButton.setTextColor(materialButton.getContext().getColor(R.color.static_bg_primary));
            }
            // The spoken description uses only title and description; the points text is not part
            // of it.
            ripsquarifiedChallengeCard.setContentDescription(ripsquarifiedChallengeCard.getContext().getString(R.string.games_reward_card_content_description_challenge, title, description));
            return;
        }
        // An item of any other class reaches ExhaustiveWhen.fail() here as well.
        ExhaustiveWhen.fail();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        Function1 depositClick = this.onDepositClick;
        RecyclerView.ViewHolder holder;
        if (i == 1) {
            View view = inflater.inflate(R.layout.item_games_reward_deposit, viewGroup, false);
            // id always holds the ID being checked so the error message names the missing view;
            // the art, rays and text-column views are checked but not kept in the holder.
            int id = R.id.rewardDepositArt;
            if (((ImageView) ViewFinder.findView(R.id.rewardDepositArt, view)) == null) {
                // The return null after each throwNullPointer call is reached only if that helper
                // returns.
                ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            } else {
                id = R.id.rewardDepositCta;
                MaterialButton ctaButton = (MaterialButton) ViewFinder.findView(R.id.rewardDepositCta, view);
                if (ctaButton == null) {
                    ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    return null;
                } else {
                    id = R.id.rewardDepositRays;
                    if (((ImageView) ViewFinder.findView(R.id.rewardDepositRays, view)) == null) {
                        ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        return null;
                    } else {
                        id = R.id.rewardDepositSubtitle;
                        TextView subtitleView = (TextView) ViewFinder.findView(R.id.rewardDepositSubtitle, view);
                        if (subtitleView == null) {
                            ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            return null;
                        } else {
                            id = R.id.rewardDepositTextColumn;
                            if (((LinearLayout) ViewFinder.findView(R.id.rewardDepositTextColumn, view)) == null) {
                                ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                return null;
                            } else {
                                id = R.id.rewardDepositTitle;
                                TextView titleView = (TextView) ViewFinder.findView(R.id.rewardDepositTitle, view);
                                if (titleView == null) {
                                    ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                    return null;
                                } else {
                                    // AppServiceHub keeps root, button, subtitle and title, which
                                    // onBindViewHolder reads back as handle, store, queue and
                                    // target.
                                    holder = new DepositViewHolder(new AppServiceHub((ConstraintLayout) view, ctaButton, subtitleView, titleView, (byte) 23, false), depositClick);
                                }
                            }
                        }
                    }
                }
            }
        } else if (i == 2) {
            View view = inflater.inflate(R.layout.item_games_reward_promotions, viewGroup, false);
            int id = R.id.rewardPromotionsArt;
            if (((ImageView) ViewFinder.findView(R.id.rewardPromotionsArt, view)) == null) {
                ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            } else {
                id = R.id.rewardPromotionsArtSlot;
                if (((FrameLayout) ViewFinder.findView(R.id.rewardPromotionsArtSlot, view)) == null) {
                    ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    return null;
                } else {
                    id = R.id.rewardPromotionsRays;
                    if (((ImageView) ViewFinder.findView(R.id.rewardPromotionsRays, view)) == null) {
                        ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        return null;
                    } else {
                        id = R.id.rewardPromotionsSubtitle;
                        if (((TextView) ViewFinder.findView(R.id.rewardPromotionsSubtitle, view)) == null) {
                            ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            return null;
                        } else {
                            id = R.id.rewardPromotionsTitle;
                            if (((TextView) ViewFinder.findView(R.id.rewardPromotionsTitle, view)) == null) {
                                ConfigErrorHandler.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                return null;
                            } else {
                                // Only the root view is kept, and this holder also receives
                                // onDepositClick as its callback.
                                holder = new PromotionsViewHolder(new MultiTypeHandler((ConstraintLayout) view, (byte) 0), depositClick);
                            }
                        }
                    }
                }
            }
        } else if (i == 3) {
            // Challenge cards rely on FragmentBinding.inflate for their view lookup instead of the
            // checks above.
            FragmentBinding binding = FragmentBinding.inflate(inflater, viewGroup);
            Function1 challengeClick = this.onChallengeClick;
            Function1 challengeDetailClick = this.onChallengeDetailClick;
            holder = new OutlineClipHolder(binding, challengeClick, challengeDetailClick);
        } else {
            // Any view type other than 1, 2 or 3 goes to throwIndexedState with the type number in
            // the message.
            ConfigErrorHandler.throwIndexedState(i, "Unknown reward view type ");
            return null;
        }
        // Width -1 is MATCH_PARENT and the height comes from games_reward_card_height; set once at
        // creation, these layout params stay with the view across every later bind.
        if (this.fixedCardHeight) {
            int dimensionPixelSize = viewGroup.getResources().getDimensionPixelSize(R.dimen.games_reward_card_height);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, dimensionPixelSize));
        }
        return holder;
    }
}
