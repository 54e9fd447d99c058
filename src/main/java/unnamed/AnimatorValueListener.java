/*
 * Forwards each frame of a ValueAnimator to a NavigationRailBase. It passes the current animated
 * float together with a target value fixed at construction, so one animator drives the rail's
 * progress toward that value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final float targetValue;
    public final NavigationRailBase rail;

    public AnimatorValueListener(NavigationRailBase navigationRailBase, float targetValue) {
        this.rail = navigationRailBase;
        this.targetValue = targetValue;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws a ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.rail.applyProgress(floatValue, this.targetValue);
    }
}
