/*
 * Runnable for a SnackbarController that does one of three jobs, chosen by its mode byte. Mode 0
 * lifts the snackbar view so it clears the bottom gesture inset. Mode 1 calls refresh. Any other
 * value shows the view and plays its entry animation. Modes 0 and the default do nothing when
 * owner.view is null.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class SnackbarRunnable implements Runnable {
   public final byte mode;
   public final SnackbarController owner;

   public SnackbarRunnable(SnackbarController owner, byte mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

    @Override
    public final void run() {
        byte mode = this.mode;
      SnackbarController owner = this.owner;
        switch(mode) {
         case 0: {
            View view = owner.view;
            if (view != null) {
               int screenHeight = ArgumentErrors.windowBounds(owner.context).height();
               int[] location = new int[2];
               view.getLocationInWindow(location);
               int top = location[1];
               // Space left between the bottom of the view and the bottom of the window
               int distanceFromBottom = screenHeight - (view.getHeight() + top) + (int) view.getTranslationY();
               // Example: a window 2000 high, view top 1800, height 150 and no translation give
               // 50. With an inset of 80 the bottom margin grows by 30; when the distance already
               // covers the inset, only appliedGestureInset is recorded.
               int gestureInset = owner.gestureInsetBottom;
               if (distanceFromBottom >= gestureInset) {
                  owner.appliedGestureInset = gestureInset;
               } else {
                  ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                  // Without margin params the view stays where it is and appliedGestureInset is
                  // not updated.
                  if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                     Log.w(SnackbarController.TAG, "Unable to apply gesture inset because layout params are not MarginLayoutParams");
                  } else {
                     int inset = owner.appliedGestureInset = owner.gestureInsetBottom;
                     ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                     // The margin grows by exactly the shortfall, so the view's bottom edge ends
                     // at the inset line rather than beyond it.
                     params.bottomMargin = inset - distanceFromBottom + params.bottomMargin;
                     view.requestLayout();
                  }
               }
            }
            return;
         }
         case 1:
            owner.refresh();
            return;
         default: {
            SnackbarView snackbarView = owner.view;
            if (snackbarView != null) {
               // Visibility is changed only when the view is attached to a parent.
               if (snackbarView.getParent() != null) {
                  snackbarView.setVisibility(View.VISIBLE);
               }

               // Animation mode 1 runs a 0-to-1 animator and a 0.8-to-1 animator together over
               // fadeDuration. Each listener gets its own mode byte for its role.
               if (snackbarView.getAnimationMode() == 1) {
                  ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                  fadeAnimator.setInterpolator(owner.fadeInterpolator);
                  fadeAnimator.addUpdateListener(new SnackbarUpdateListener(owner, (byte) 0));
                  ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
                  scaleAnimator.setInterpolator(owner.scaleInterpolator);
                  scaleAnimator.addUpdateListener(new SnackbarUpdateListener(owner, (byte) 1));
                  AnimatorSet animatorSet = new AnimatorSet();
                  animatorSet.playTogether(fadeAnimator, scaleAnimator);
                  animatorSet.setDuration(owner.fadeDuration);
                  animatorSet.addListener(new SnackbarAnimatorListener(owner, (byte) 3));
                  animatorSet.start();
               } else {
                  // Other modes slide in. The view is first offset downward by its height plus any
                  // bottom margin (120 plus 16 gives 136), then animated from that offset to 0
                  // over slideDuration.
                  int height = snackbarView.getHeight();
                  ViewGroup.LayoutParams layoutParams = snackbarView.getLayoutParams();
                  if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                     height += ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                  }

                  snackbarView.setTranslationY(height);
                  ValueAnimator slideAnimator = new ValueAnimator();
                  slideAnimator.setIntValues(height, 0);
                  slideAnimator.setInterpolator(owner.slideInterpolator);
                  slideAnimator.setDuration(owner.slideDuration);
                  slideAnimator.addListener(new SnackbarAnimatorListener(owner, (byte) 1));
                  slideAnimator.addUpdateListener(new SnackbarUpdateListener(owner, (byte) 2));
                  slideAnimator.start();
               }
            }
            return;
         }
      }
   }
}
