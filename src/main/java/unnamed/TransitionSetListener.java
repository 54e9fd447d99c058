/*
 * Listener attached for a TransitionSet, whose mode picks the callbacks it acts on. Mode 0 handles
 * a child's cancellation, mode 1 reacts to start and end, and mode 2 calls G on the held
 * transition when one ends. Callbacks outside a mode's branch do nothing.
 */
package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public final class TransitionSetListener extends TransitionCallbackAdapter {

    // 0: handles cancellation of a child, 1: tracks start/end of the set, 2: runs the next transition on end
    public final byte mode;
    public Transition transition;

    public TransitionSetListener(Transition transition, byte mode) {
        this.mode = mode;
        this.transition = transition;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (mode) {
            case 1:
                TransitionSet set = (TransitionSet) this.transition;
                // The b0 check makes the start work run once. b0 is cleared only in
                // onTransitionEnd when a0 reaches zero, so further starts before then are ignored.
                if (!set.b0) {
                    set.O();
                    set.b0 = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 1:
                TransitionSet set = (TransitionSet) this.transition;
                // a0 drops by one on each end. For example, starting from 3, the third end brings
                // it to 0, which clears b0 and calls m().
                int i = set.a0 - 1;
                set.a0 = i;
                if (i == 0) {
                    set.b0 = false;
                    set.m();
                }
                // In both mode 1 and mode 2, D(this) is called on the transition that ended, after
                // the mode's own work.
                transition.D(this);
                return;
            case 2:
                this.transition.G();
                transition.D(this);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        switch (mode) {
            case 0:
                TransitionSet set = (TransitionSet) this.transition;
                // The cancelled transition is removed from Y. If v() is true nothing else happens;
                // otherwise A is called with CANCEL, K is set, and A is called with END, in that
                // order.
                set.Y.remove(transition);
                if (set.v()) {
                    return;
                }
                set.A(set, Preconditions2.CANCEL, false);
                set.K = true;
                set.A(set, Preconditions2.END, false);
                return;
            default:
                return;
        }
    }

    /**
     * Creates mode 1 with no transition. transition must be assigned before callbacks arrive,
     * since mode 1 casts and dereferences it.
     */
    public TransitionSetListener() {
        mode = (byte) 1;
    }
}
