/*
 * Click listener for the rewards screen that runs one of seven actions, chosen by its kind byte.
 * Each branch fetches the fragment's view model, and most of them record an analytics event. Kind
 * 0 updates the shared state flow in place; the other kinds pass an event object to sendEvent.
 */
package unnamed;

import android.view.View;

import com.dramenix.gameservices.feature.rewards.ui.RewardsFragment;

public final class RewardsClickListener implements View.OnClickListener {

    public final byte kind;
    public final RewardsFragment fragment;

    public RewardsClickListener(RewardsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RewardsViewModel viewModel;
        switch (this.kind) {
            case 0: {
                viewModel = this.fragment.getViewModel();
                MutableStateHolder flow = viewModel.stateFlow;
                RewardsState rewardsState = (RewardsState) flow.getValue();
                // The toggle runs only when the state is expandable or holds an error, and any
                // other click is ignored. Before tracking, the prompt is marked as seen.
                if (rewardsState.isExpandable || rewardsState.error != null) {
                    viewModel.hasSeenPrompt = true;
                    viewModel.analytics.track("rewards_expand", "rewards", null);
                    // Toggle the collapsed flag, retrying until the update is applied atomically
                    Object current;
                    RewardsState currentState;
                    // Each pass reads the current state, builds a copy with collapsed inverted,
                    // and calls compareAndSet. If another writer changed the flow in the meantime,
                    // the set fails and the loop reads again, so no concurrent update is lost. For
                    // example, a state read with collapsed false is replaced by one with collapsed
                    // true only while it is still the current value.
                    do {
                        current = flow.getValue();
                        currentState = (RewardsState) current;
                    } while (!flow.compareAndSet(current,
                            RewardsState.copy(currentState, false, false, false, false, false, 0, false, false, !currentState.collapsed, null, null, null,
                            null, null, false, null, false, false, 524031)));
                }
                return;
            }
            case 1:
                viewModel = this.fragment.getViewModel();
                // Redeem goes ahead only when the current state allows it; otherwise the click
                // does nothing and nothing is tracked.
                if (((RewardsState) viewModel.stateFlow.getValue()).canRedeem) {
                    viewModel.analytics.track("rewards_redeem", "rewards", null);
                    AppLog.INSTANCE.info("Rewards redeem opened");
                    viewModel.sendEvent(RedeemEvent.INSTANCE);
                }
                return;
            case 2:
                viewModel = this.fragment.getViewModel();
                // The join prompt is tracked and its event sent on every click, with no state
                // check.
                viewModel.analytics.track("loyalty_join_prompt", "rewards", null);
                viewModel.sendEvent(OptInEvent.INSTANCE);
                return;
            case 3:
                viewModel = this.fragment.getViewModel();
                viewModel.analytics.track("rewards_view_all", "rewards_challenges", null);
                viewModel.sendEvent(ChallengesEvent.INSTANCE);
                return;
            case 4:
                viewModel = this.fragment.getViewModel();
                // This is the only track call here with a third argument, the string 1; all the
                // others pass null.
                viewModel.analytics.track("coming_soon_card", "rewards", "1");
                viewModel.sendEvent(LoadingEvent.INSTANCE);
                return;
            case 5:
                viewModel = this.fragment.getViewModel();
                // Cross-sell clicks are recorded through CrossSellTracker with the resource
                // provider instead of analytics.track, then an external handoff to the home screen
                // is requested.
                CrossSellTracker.trackCrossSellClick(viewModel.resourceProvider, "rewards", "rewards_promotions", 2);
                viewModel.sendEvent(new ExternalUrlEvent(new LotteryHandoff(Screen.Home)));
                return;
            default:
                viewModel = this.fragment.getViewModel();
                // Kind 6 and any value not matched above land here. It shares the rewards_view_all
                // event name with kind 3 but uses a different category and sends PromotionsEvent.
                viewModel.analytics.track("rewards_view_all", "rewards_promotions", null);
                viewModel.sendEvent(PromotionsEvent.INSTANCE);
                return;
        }
    }
}
