/*
 * Plain mutable record for what a view transition needs between steps: its configuration and
 * callbacks, the owning layout, saved state, the two views involved, a mode, flags, a state value
 * and a start position. It has no behavior of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ViewTransitionState {
    public TransitionSpec spec;
    public TransitionCallbacks callbacks;
    public DismissFrameLayout owner;
    public Bundle savedState;
    public TransitionHelper helper;
    public View fromView;
    public View toView;
    public byte mode;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public int state;
    public int startX;
    public int startY;
}
