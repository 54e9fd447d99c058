/*
 * Drives the visibility of an extended floating action button around an animation that ends
 * hidden. On start it cancels any animator still held in the shared ApplicationHolder, stores the
 * new one and makes the button VISIBLE. On end it clears the holder and sets GONE unless the run
 * was cancelled. performNow skips the animation and sets GONE at once.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabVisibilityListener extends FabMotion {

    public final ExtendedFloatingActionButton fab;
    /**
     * Set by onAnimationCancel and cleared on each start, so a cancelled run leaves the visibility
     * that a newer animation set.
     */
    public boolean cancelled;

    public ExtendedFabVisibilityListener(
            ExtendedFloatingActionButton extendedFab, ApplicationHolder animatorProperty) {
        super(extendedFab, animatorProperty);
        this.fab = extendedFab;
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd() {
        ApplicationHolder holder = this.animatorHolder;
        holder.current = null;
        ExtendedFloatingActionButton extendedFab = this.fab;
        extendedFab.l0 = 0;
        if (!this.cancelled) {
            extendedFab.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ApplicationHolder holder = this.animatorHolder;
        Animator running = (Animator) holder.current;
        if (running != null) {
            running.cancel();
        }
        // Storing the animator lets the next start cancel it, so the holder keeps at most one
        // running animator.
        holder.current = animator;
        this.cancelled = false;
        ExtendedFloatingActionButton extendedFab = this.fab;
        extendedFab.setVisibility(0);
        extendedFab.l0 = 1;
    }

    @Override
    public final void performNow() {
        this.fab.setVisibility(8);
    }

    @Override
    public final boolean shouldCancel() {
        FabProperty property = ExtendedFloatingActionButton.B0;
        ExtendedFloatingActionButton extendedFab = this.fab;
        int v = extendedFab.getVisibility();
        byte state = extendedFab.l0;
        // True while the button is already hiding or hidden.
        return v == 0 ? state == 1 : state != 2;
    }
}
