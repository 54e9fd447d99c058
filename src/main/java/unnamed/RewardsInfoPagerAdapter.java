/*
 * Pages the rewards info fragment and always reports exactly two items.
 */
package unnamed;

import com.dramenix.gameservices.feature.rewards.ui.RewardsInfoFragment;

public final class RewardsInfoPagerAdapter extends FragmentPageAdapter {

    @Override
    public final int getItemCount() {
        return 2;
    }

    public RewardsInfoPagerAdapter(RewardsInfoFragment rewardsInfoFragment) {
        super(rewardsInfoFragment);
    }

}
