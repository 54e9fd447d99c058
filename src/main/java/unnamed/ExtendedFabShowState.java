/*
 * Runs the show motion for an ExtendedFloatingActionButton, either instantly or through an
 * animator that defaults to the show motion spec. Instant mode makes the button visible, opaque
 * and unscaled. Animated runs are tracked in a shared holder so that only one animator is live at
 * a time. The button's byte field l0 carries motion state: starting sets it to 2, ending resets it
 * to 0, and shouldCancel reads it together with visibility.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dramenix.gameservices.R;

public final class ExtendedFabShowState extends FabMotionStrategy {
    public final ExtendedFloatingActionButton fab;

    public ExtendedFabShowState(ExtendedFloatingActionButton extendedFloatingActionButton, ApplicationHolder applicationHolder) {
        super(extendedFloatingActionButton, applicationHolder);
        this.fab = extendedFloatingActionButton;
    }

    @Override
    public final int defaultAnimatorResId() {
        return R.animator.mtrl_extended_fab_show_motion_spec;
    }

    @Override
    public final void onAnimationEnd() {
        // Clears the shared slot so a later start does not cancel an animator that has already
        // finished.
        tracker.currentAnimator = null;
        this.fab.l0 = (byte) 0;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ApplicationHolder applicationHolder = this.tracker;
        // Any animator still recorded from an earlier run is cancelled before the new one takes
        // its place.
        Animator previous = (Animator) applicationHolder.currentAnimator;
        if (previous != null) {
            previous.cancel();
        }
        applicationHolder.currentAnimator = animator;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        // The button is made visible (0 is View.VISIBLE) before any frame runs, so the animation
        // is drawn.
        extendedFloatingActionButton.setVisibility(0);
        extendedFloatingActionButton.l0 = (byte) 2;
    }

    @Override
    public final void performNow() {
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        extendedFloatingActionButton.setVisibility(0);
        extendedFloatingActionButton.setAlpha(1.0f);
        extendedFloatingActionButton.setScaleY(1.0f);
        extendedFloatingActionButton.setScaleX(1.0f);
    }

    @Override
    public final boolean shouldCancel() {
        AnimationProperty animationProperty = ExtendedFloatingActionButton.B0;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        int visibility = extendedFloatingActionButton.getVisibility();
        byte state = extendedFloatingActionButton.l0;
        // Returns true when the button is visible and l0 is not 1, or when it is not visible and
        // l0 is 2. For example, visible with l0 1 gives false, hidden with l0 2 gives true, and
        // hidden with l0 0 gives false.
        if (visibility == 0) {
            if (state != 1) {
                return true;
            }
            return false;
        }
        if (state == 2) {
            return true;
        }
        return false;
    }
}
