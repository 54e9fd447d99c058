/*
 * Animator listener whose behavior is chosen by a mode byte that both callbacks read. In mode 1,
 * when an animation ends, it cancels the spinner state's animation and then, if a completion
 * callback is set, passes it the state's drawable. In mode 0, each repeat moves the spinner's
 * color offset forward. Every other mode/callback pairing only runs the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

	public final byte mode;
	public final LinearSpinnerState spinnerState;

	public AnimatorEndListener(LinearSpinnerState linearSpinnerState, byte mode) {
		this.mode = mode;
		this.spinnerState = linearSpinnerState;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (this.mode) {
			case 1:
				super.onAnimationEnd(animator);
				LinearSpinnerState linearSpinnerState = this.spinnerState;
				// Cancelling comes first, so the state's animation is already stopped when the
				// callback runs.
				linearSpinnerState.cancelAnimation();
				RewardsShimmerViewHolder rewardsShimmerViewHolder = linearSpinnerState.completeCallback;
				if (rewardsShimmerViewHolder != null) {
					rewardsShimmerViewHolder.onAnimationEnd((AnimatedDrawable) linearSpinnerState.drawable);
				}
				return;
			default:
				super.onAnimationEnd(animator);
				return;
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		switch (this.mode) {
			case 0:
				super.onAnimationRepeat(animator);
				LinearSpinnerState linearSpinnerState = this.spinnerState;
				// Advance the offset once per repeat, wrapping around the spec's colors.
				linearSpinnerState.cycleOffset = (linearSpinnerState.cycleOffset + LinearSpinnerState.STEPS.length) % linearSpinnerState.spec.colors.length;
				return;
			default:
				super.onAnimationRepeat(animator);
				return;
		}
	}
}
