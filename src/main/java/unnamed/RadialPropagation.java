/*
 * Computes a transition start delay that grows with a view's distance from an epicenter, scaled by
 * the scene root's diagonal. Appearing views get a positive delay and disappearing views a
 * negative one. The epicenter comes from the transition's callback, or from the scene root's
 * on-screen center when no callback or rect is available.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;

public final class RadialPropagation extends CoroutineBuilders {
   @Override
   public final long getStartDelay(ViewGroup sceneRoot, Transition transition, ViewValues startValues, ViewValues endValues) {
      // With no values on either side there is no position to measure, so the delay is 0.
      if (startValues == null && endValues == null) {
         return 0L;
      }
      int direction;
      if (endValues != null) {
         Integer visibility;
         int visibilityValue;
         // A missing start visibility counts as 8 (View.GONE). Only a stored 0 (View.VISIBLE)
         // keeps the start position and the negative direction; any other value switches to the
         // end position with direction 1.
         if (startValues != null && (visibility = (Integer) startValues.values.get("android:visibilityPropagation:visibility")) != null) {
            visibilityValue = visibility;
         } else {
            visibilityValue = 8;
         }
         if (visibilityValue != 0) {
            startValues = endValues;
            direction = 1;
         } else {
            direction = -1;
         }
      } else {
         // Only start values exist, so the view is treated as leaving and measured at its start
         // position.
         direction = -1;
      }
      int viewX = CoroutineBuilders.getViewCoordinate(startValues, 0);
      int viewY = CoroutineBuilders.getViewCoordinate(startValues, 1);
      EpicenterProvider epicenterCallback = transition.mEpicenterCallback;
      Rect epicenter;
      if (epicenterCallback == null) {
         epicenter = null;
      } else {
         epicenter = epicenterCallback.getEpicenter();
      }
      int centerX;
      int centerY;
      if (epicenter != null) {
         centerX = epicenter.centerX();
         centerY = epicenter.centerY();
      } else {
         // Falls back to the center of the scene root on screen.
         int[] location = new int[2];
         sceneRoot.getLocationOnScreen(location);
         int left = location[0];
         // The integer division truncates half the width before the left offset is added; a width
         // of 601 contributes 300.
         float middleX = sceneRoot.getWidth() / 2 + left;
         centerX = Math.round(sceneRoot.getTranslationX() + middleX);
         int top = location[1];
         float middleY = sceneRoot.getHeight() / 2 + top;
         centerY = Math.round(sceneRoot.getTranslationY() + middleY);
      }
      float deltaX = (float) centerX - viewX;
      float deltaY = (float) centerY - viewY;
      float distance = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
      float width = sceneRoot.getWidth();
      float height = sceneRoot.getHeight();
      float spanX = width - 0.0F;
      float spanY = height - 0.0F;
      // Worked example: the view is 300 by 400 from the center, so distance is 500. The root is
      // 600x800, so the diagonal is 1000 and the fraction is 0.5.
      float fraction = distance / (float) Math.sqrt(spanY * spanY + spanX * spanX);
      long duration = transition.i;
      // A negative duration falls back to 300 ms. Continuing the example with direction 1: 300 * 1
      // / 3 * 0.5 = 50. Disappearing views yield -50.
      return Math.round((duration < 0L ? 300L : duration) * direction / 3.0F * fraction);
   }
}
