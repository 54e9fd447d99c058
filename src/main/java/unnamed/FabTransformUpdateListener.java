/*
 * Maps a ValueAnimator's float progress onto the owner's FloatingActionButton on each frame:
 * alpha, X and Y scale, and a translation value. That value is stored in owner.progress and also
 * passed to owner.updateMatrix, and the matrix is then set as the button's image matrix. Every
 * start and end value is fixed at construction, so a new listener is needed for a different
 * transform.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {

   public final float alphaFrom;
   public final float alphaTo;
   public final float scaleFrom;
   public final float scaleTo;
   public final float scaleYFrom;
   public final float translateFrom;
   public final float translateTo;
   public final Matrix matrix;
   public final FabTransformState owner;

   public FabTransformUpdateListener(
         FabTransformState tmp,
         float alphaFrom,
         float alphaTo,
         float scaleFrom,
         float scaleTo,
         float scaleYFrom,
         float translateFrom,
         float translateTo,
         Matrix matrix
   ) {
      this.owner = tmp;
      this.alphaFrom = alphaFrom;
      this.alphaTo = alphaTo;
      this.scaleFrom = scaleFrom;
      this.scaleTo = scaleTo;
      this.scaleYFrom = scaleYFrom;
      this.translateFrom = translateFrom;
      this.translateTo = translateTo;
      this.matrix = matrix;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      float progress = ((Float)animator.getAnimatedValue()).floatValue();
      FloatingActionButton fab = this.owner.fab;
      // Unlike the scale values, alpha goes through lerpRange with the extra bounds 0 and 0.2
      // before the progress.
      fab.setAlpha(FloatUtils.lerpRange(this.alphaFrom, this.alphaTo, 0.0F, 0.2F, progress));
      fab.setScaleX(FloatUtils.lerp(this.scaleFrom, this.scaleTo, progress));
      // The Y scale starts from its own scaleYFrom but ends at the scaleTo it shares with X.
      fab.setScaleY(FloatUtils.lerp(this.scaleYFrom, this.scaleTo, progress));
      this.owner.progress = FloatUtils.lerp(this.translateFrom, this.translateTo, progress);
      // Same interpolation as the stored progress, worked out again for updateMatrix.
      float translateY = FloatUtils.lerp(this.translateFrom, this.translateTo, progress);
      this.owner.updateMatrix(translateY, this.matrix);
      // The shared matrix is changed first and then set again, so the button picks up the new
      // transform.
      fab.setImageMatrix(this.matrix);
   }
}
