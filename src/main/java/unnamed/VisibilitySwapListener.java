/*
 * Transition callback that, when the transition ends, hides one view and shows a list of others.
 * Pause, resume and cancel do nothing.
 */
package unnamed;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;

public final class VisibilitySwapListener implements TransitionCallback {

    public final View hiddenView;
    public final ArrayList visibleViews;

    public VisibilitySwapListener(View view, ArrayList views) {
        this.hiddenView = view;
        this.visibleViews = views;
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        // On start, D(this) is called and then a(this), on the same transition and in that order.
        transition.D(this);
        transition.a(this);
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        transition.D(this);
        // 8 is View.GONE, so the hidden view takes no layout space. Each listed view is then set
        // to 0, which is View.VISIBLE.
        this.hiddenView.setVisibility(8);
        ArrayList views = this.visibleViews;
        int size = views.size();
        // Views are shown in list order, and an empty list only hides hiddenView.
        for (int i = 0; i < size; i++) {
            ((View) views.get(i)).setVisibility(0);
        }
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionResume() {
    }
}
