/*
 * Zero-argument Kotlin function that navigates up from the rewards challenges fragment and returns
 * Unit.
 */
package unnamed;

import com.dramenix.gameservices.feature.rewards.ui.RewardsChallengesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RewardsChallengesAction implements Function0 {

    public final byte kind;
    public final RewardsChallengesFragment fragment;

    public RewardsChallengesAction(RewardsChallengesFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so whatever kind was given, the fragment's navigation
        // controller is looked up and told to navigate up.
        switch (this.kind) {
            case 0:
                FragmentUtils.findNavController(this.fragment).navigateUp();
                return Unit.INSTANCE;

            default:
                FragmentUtils.findNavController(this.fragment).navigateUp();
                return Unit.INSTANCE;
        }
    }
}
