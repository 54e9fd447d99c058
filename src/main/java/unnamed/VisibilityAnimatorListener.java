/*
 * Animator listener with two behaviours selected by mode, which each constructor fixes. In mode 0
 * it swaps which of two views shows: on start, when visible, holder is made visible and target is
 * set to alpha 0 and invisible; on end, when not visible, holder is hidden and target goes back to
 * alpha 1 and visible. In mode 1 it tracks a FabTransformState: start notifies its listener, sets
 * state 2 and records the animator, and end resets state to 0, clears the animator and cancels the
 * notifier's delay.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final byte mode;
    public final Object target;
    public final boolean visible;
    public final Object holder;

    @Override
    public final void onAnimationEnd(Animator animation) {
        byte b = this.mode;
        Object obj = this.holder;
        Object obj2 = this.target;
        switch (b) {
            case 0:
                // Runs only for a hide animation; a show animation needs nothing at the end.
                if (!this.visible) {
                    ((View) obj).setVisibility(4);
                    View view = (View) obj2;
                    view.setAlpha(1.0f);
                    view.setVisibility(0);
                }
                break;
            default:
                FabTransformState fabTransformState = (FabTransformState) obj2;
                // Clearing currentAnimator together with state 0 marks that no animation is in
                // progress.
                fabTransformState.state = 0;
                fabTransformState.currentAnimator = null;
                PromotionsNotifier promotionsNotifier = (PromotionsNotifier) obj;
                // The notifier may be null, in which case nothing is cancelled; its delay must be
                // a KotlinCoroutinesUtils.
                if (promotionsNotifier != null) {
                    ((KotlinCoroutinesUtils) promotionsNotifier.delay).cancel();
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        byte b = this.mode;
        boolean z = this.visible;
        Object obj = this.target;
        switch (b) {
            case 0:
                // Runs only for a show animation; a hide animation needs nothing at the start.
                if (z) {
                    ((View) this.holder).setVisibility(0);
                    View view = (View) obj;
                    view.setAlpha(0.0f);
                    view.setVisibility(4);
                    break;
                }
                break;
            default:
                FabTransformState fabTransformState = (FabTransformState) obj;
                // The listener hears about the change before the state becomes 2, and this
                // animator is stored as the current one.
                fabTransformState.listener.notifyVisibility(0, z);
                fabTransformState.state = 2;
                fabTransformState.currentAnimator = animation;
                break;
        }
    }

    /**
     * Mode 1 constructor; the notifier may be null, since onAnimationEnd checks it.
     */
    public VisibilityAnimatorListener(FabTransformState fabTransformState, boolean z, PromotionsNotifier promotionsNotifier) {
        this.mode = (byte) 1;
        this.target = fabTransformState;
        this.visible = z;
        this.holder = promotionsNotifier;
    }

    /**
     * Mode 0 constructor; the first view becomes holder and the second becomes target.
     */
    public VisibilityAnimatorListener(boolean z, View view, View view2) {
        this.mode = (byte) 0;
        this.visible = z;
        this.holder = view;
        this.target = view2;
    }
}
