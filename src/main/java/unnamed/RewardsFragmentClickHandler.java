/*
 * Handles taps on rewards screen items, with variant picking the action. 0 acts on a challenge
 * message item, 1 opens its details, and any other value handles a promotion entry. Each case
 * fetches the fragment's view model at tap time. It then records analytics and either sends a
 * navigation event or updates pending promotion state.
 */
package unnamed;

import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RewardsFragmentClickHandler implements Function1 {
    public final byte variant;
    public final RewardsFragment fragment;

    /**
     * The byte selects which of the three tap actions this instance performs.
     */
    public RewardsFragmentClickHandler(RewardsFragment rewardsFragment, byte b) {
        this.variant = b;
        this.fragment = rewardsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unitA;
        switch (this.variant) {
            case 0:
                RewardItem$MessageItem item0 = (RewardItem$MessageItem) obj;
                RewardsViewModel rewardsViewModel1 = this.fragment.getViewModel();
                Tracker tracker1 = rewardsViewModel1.analytics;
                String adUnitId = item0.challengeId;
                // handleClick gets the first chance. The status switch below runs only when it
                // returns false.
                if (!ChallengeStatusMapper.handleClick(item0, rewardsViewModel1.userRepository, "rewards_challenges", tracker1, "rewards", rewardsViewModel1.localize(adUnitId))) {
                    // Ordinal 0 does nothing more. Ordinal 1 tracks a cross-sell click and opens
                    // the item's deeplink as an offer handoff. Ordinal 2 tracks a continue event
                    // and sends GamesNavEvent. Any other ordinal fails the check, and null is
                    // returned.
                    int ordinal = ChallengeStatusMapper.statusOf(item0).ordinal();
                    if (ordinal == 1) {
                        CrossSellTracker.trackCrossSellClick(rewardsViewModel1.resourceProvider, "rewards_challenges", null, 6);
                        rewardsViewModel1.sendEvent(new ExternalUrlEvent(new LotteryHandoff(HandoffVariant.Offer, item0.deeplink)));
                    } else if (ordinal == 2) {
                        rewardsViewModel1.analytics.track("challenge_continue", "rewards", rewardsViewModel1.localize(adUnitId));
                        HubLogger.logger.log("Hub continue opens Games home id=%s", adUnitId);
                        rewardsViewModel1.sendEvent(GamesNavEvent.INSTANCE);
                    } else if (ordinal != 0) {
                        Check.fail();
                        unitA = null;
                        return unitA;
                    }
                }
                unitA = Unit.INSTANCE;
                return unitA;
            case 1:
                RewardItem$MessageItem item1 = (RewardItem$MessageItem) obj;
                RewardsViewModel rewardsViewModel2 = this.fragment.getViewModel();
                Tracker tracker2 = rewardsViewModel2.analytics;
                String adUnitId2 = item1.challengeId;
                // Records the details tap, then sends a MessageEvent that carries the challenge
                // id.
                tracker2.track("challenge_details", "rewards", rewardsViewModel2.localize(adUnitId2));
                rewardsViewModel2.sendEvent(new MessageEvent(adUnitId2));
                return Unit.INSTANCE;
            default:
                PromoEntry entry = (PromoEntry) obj;
                RewardsViewModel rewardsViewModel3 = this.fragment.getViewModel();
                // Entries that are not promo items only send PromotionsEvent.
                if (entry instanceof RewardItem$PromoItem) {
                    RewardItem$PromoItem item2 = (RewardItem$PromoItem) entry;
                    PromotionData promotion = item2.promotion;
                    // An eligible promotion is tracked along with the matching items from the
                    // current state, then handed off as an offer. Otherwise, the tap acts only
                    // when loading has finished, the entry is enabled and location is allowed.
                    if (promotion.isEligible()) {
                        HubLogger.logger.log("Hub Lottery deposit promo clicked id=%s", Integer.valueOf(promotion.id));
                        List list3 = ((RewardsState) rewardsViewModel3.stateFlow.getValue()).items;
                        CrossSellTracker.trackSelectPromotion(rewardsViewModel3.resourceProvider, promotion.title, "rewards_promotions", ItemFilters.filter(new PromoItemMatcher(item2, (byte) 2), list3), String.valueOf(promotion.id), promotion.title);
                        CrossSellTracker.trackCrossSellClick(rewardsViewModel3.resourceProvider, "rewards", "rewards_promotions", 2);
                        rewardsViewModel3.sendEvent(new ExternalUrlEvent(new LotteryHandoff(HandoffVariant.Offer)));
                    } else if (!((RewardsState) rewardsViewModel3.stateFlow.getValue()).isLoading && item2.isEntryEnabled && rewardsViewModel3.isLocationAllowed()) {
                        HubLogger.logger.log("Hub deposit promo clicked id=%s", Integer.valueOf(promotion.id));
                        List list1 = ((RewardsState) rewardsViewModel3.stateFlow.getValue()).items;
                        CrossSellTracker.trackSelectPromotion(rewardsViewModel3.resourceProvider, promotion.title, "rewards_promotions", ItemFilters.filter(new PromoItemMatcher(item2, (byte) 1), list1), String.valueOf(promotion.id), promotion.title);
                        // Records the promotion id under "rewardsPendingPromoId" and refreshes the
                        // paging helper's location flag. No event is sent on this path.
                        rewardsViewModel3.rewardIdHolder.put(promotion.id, "rewardsPendingPromoId");
                        rewardsViewModel3.pagingHelper.setLocationAllowed(rewardsViewModel3.isLocationAllowed());
                    }
                } else {
                    rewardsViewModel3.sendEvent(PromotionsEvent.INSTANCE);
                }
                return Unit.INSTANCE;
        }
    }
}
