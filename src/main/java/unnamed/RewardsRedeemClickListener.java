/*
 * Click listener for the rewards redeem dialog; action picks the button's behaviour: 0 decreases
 * the quantity, 1 increases it, 2 confirms, and any other value dismisses the fragment. The
 * quantity buttons change the view model's state with a compareAndSet retry loop, swapping only
 * the amount of the UI state. Confirm reads the current selection and sends one event to the view
 * model's event channel. Each path returns early when the selected reward or the current amount is
 * null.
 */
package unnamed;

import android.view.View;

import com.dramenix.gameservices.feature.rewards.ui.RewardsRedeemDialogFragment;

public final class RewardsRedeemClickListener implements View.OnClickListener {

    public final byte action;
    public final RewardsRedeemDialogFragment fragment;

    public RewardsRedeemClickListener(RewardsRedeemDialogFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        final RewardsRedeemDialogFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                RewardDetailViewModel viewModel = (RewardDetailViewModel) fragment.viewModel.getValue();
                StateFlowValue state = viewModel.state;
                LoyaltyReward reward = viewModel.selectedReward;
                if (reward == null) {
                    return;
                }
                // current is read once here, before the loop; a retry refreshes only the rest of
                // the UI state, not this selection.
                RedeemSelection current = ((RewardsRedeemDialogUiState) state.getValue()).amount;
                if (current == null) {
                    return;
                }
                Object prev;
                Object next;
                do {
                    prev = state.getValue();
                    RewardsRedeemDialogUiState uiState = (RewardsRedeemDialogUiState) prev;
                    // Stays unchanged in play-instead mode or at quantity 1, so the count never
                    // drops below 1. For example, quantity 3 becomes selectionFor(reward, 2).
                    RedeemSelection updated = current.playInstead || current.quantity <= 1
                            ? current
                            : BundleUtils.selectionFor(reward, current.quantity - 1);
                    next = RewardsRedeemDialogUiState.withAmount(uiState, updated);
                } while (!state.compareAndSet(prev, next));
                return;
            }
            case 1: {
                RewardDetailViewModel viewModel = (RewardDetailViewModel) fragment.viewModel.getValue();
                StateFlowValue state = viewModel.state;
                LoyaltyReward reward = viewModel.selectedReward;
                if (reward == null) {
                    return;
                }
                RedeemSelection current = ((RewardsRedeemDialogUiState) state.getValue()).amount;
                if (current == null) {
                    return;
                }
                Object prev;
                Object next;
                do {
                    prev = state.getValue();
                    RewardsRedeemDialogUiState uiState = (RewardsRedeemDialogUiState) prev;
                    int pointsRemaining = viewModel.rewardIndex;  // points available to spend
                    RedeemSelection updated;
                    // For example, with costInPoints 50, quantity 2 and rewardIndex 120:
                    // nextAmount is 3. If redemptionsLeft is 2, the selection is marked
                    // LIMIT_REACHED. Otherwise totalCost is 150, which is above 120, so it is
                    // marked NOT_ENOUGH_TO_ADD. If neither check fails, selectionFor(reward, 3) is
                    // used.
                    if (current.playInstead) {
                        updated = current;
                    } else {
                        int nextAmount = current.quantity + 1;
                        // The redemption limit is checked before cost, so a selection over both
                        // limits shows LIMIT_REACHED.
                        if (nextAmount > reward.redemptionsLeft) {
                            updated = RedeemSelection.withBlock(current, RedeemBlock.LIMIT_REACHED);
                        } else {
                            int totalCost = reward.costInPoints * nextAmount;
                            if (totalCost > pointsRemaining) {
                                updated = RedeemSelection.withBlock(current, RedeemBlock.NOT_ENOUGH_TO_ADD);
                            } else {
                                updated = BundleUtils.selectionFor(reward, nextAmount);
                            }
                        }
                    }
                    next = RewardsRedeemDialogUiState.withAmount(uiState, updated);
                } while (!state.compareAndSet(prev, next));
                return;
            }
            case 2: {
                RewardDetailViewModel viewModel = (RewardDetailViewModel) fragment.viewModel.getValue();
                EventChannel events = viewModel.events;
                RedeemSelection current = ((RewardsRedeemDialogUiState) viewModel.state.getValue()).amount;
                if (current == null) {
                    return;
                }
                boolean playInstead = current.playInstead;
                int quantity = current.quantity;
                LoyaltyReward reward = viewModel.selectedReward;
                if (reward == null) {
                    return;
                }
                AppLog.INSTANCE.log("Rewards redeem confirm quantity=%s playInstead=%s", quantity, playInstead);
                // Play-instead takes priority over confirmEnabled. A normal selection with
                // confirmEnabled false sends nothing, although the log line above has already been
                // written.
                if (playInstead) {
                    events.send(PlayInsteadAction.INSTANCE);
                } else if (current.confirmEnabled) {
                    events.send(new RewardConfirmation(reward.rewardId, quantity));
                }
                return;
            }
            default: {
                // Every action value other than 0, 1 or 2 lands here.
                fragment.dismiss();
                return;
            }
        }
    }
}
