/*
 * Fills the combined outline of its sibling path contents with an animated linear or radial
 * gradient. The constructor builds keyframe animations for the colors, opacity, start point and
 * end point, plus blur when the layer has a blur effect. It registers each with the layer and
 * listens to them, so any change invalidates the drawable. setContents must run before drawing to
 * collect the PathContent items. Each draw then rebuilds the path and reuses or builds a shader
 * from a per-type cache keyed by quantized animation progress. It then applies the color filter,
 * blur and opacity and draws. addValueCallback replaces these inputs with callback-driven
 * animations.
 */
package unnamed;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

public final class GradientFillContent implements DrawingContent, AnimationListener, KeyPathElement {
   public final RectF bounds;
   public final GradientCache linearGradientCache;
   public final GradientCache radialGradientCache;
   /**
    * Filled only by setContents and read on every draw and getBounds to rebuild the path.
    */
   public final ArrayList pathContents;
   public final Path path;
   public final FillPaint paint;
   public final BaseLayer layer;
   public final int gradientType;
   public final IntegerKeyframeAnimation opacityAnimation;
   public final KeyframeAnimation startPointAnimation;
   public final KeyframeAnimation endPointAnimation;
   /**
    * Number of cache buckets across animation progress; computeCacheKey scales each progress value
    * by it.
    */
   public final int cacheSteps;
   public final String name;
   public final boolean hidden;
   public final LottieDrawable lottieDrawable;
   public final KeyframeAnimation gradientColorAnimation;
   public ValueCallbackAnimation colorFilterAnimation;
   public ValueCallbackAnimation colorAnimation;
   public BaseKeyframeAnimation blurAnimation;
   /**
    * Radius of the last mask filter set on the paint; draw builds a new BlurMaskFilter only when
    * the radius changes.
    */
   public float lastBlurRadius;

   public GradientFillContent(LottieDrawable lottieDrawable, LottieComposition composition, BaseLayer layer, GradientFill gradientFill) {
      this.linearGradientCache = new GradientCache();
      this.radialGradientCache = new GradientCache();
      this.path = new Path();

       this.paint = new FillPaint((byte) 0, 1);
      this.bounds = new RectF();
      this.pathContents = new ArrayList<>();
      this.lastBlurRadius = 0.0F;
      this.layer = layer;
      this.name = gradientFill.name;
      this.hidden = gradientFill.hidden;
      this.lottieDrawable = lottieDrawable;
      this.gradientType = gradientFill.gradientType;
      this.path.setFillType(gradientFill.fillType);
      // Truncating division, so a scale of 64 gives 2 steps and any scale below 32 gives 0. With 0
      // steps every progress rounds to 0, the key is always 17, and one cached gradient serves
      // every frame.
      this.cacheSteps = (int)(composition.getScale() / 32.0F);
      BaseKeyframeAnimation gradientColorAnimation = gradientFill.gradientColor.createAnimation();
      this.gradientColorAnimation = (KeyframeAnimation) gradientColorAnimation;
      gradientColorAnimation.addUpdateListener(this);
      layer.addAnimation(gradientColorAnimation);
      BaseKeyframeAnimation opacityAnimation = gradientFill.opacity.createAnimation();
      this.opacityAnimation = (IntegerKeyframeAnimation) opacityAnimation;
      opacityAnimation.addUpdateListener(this);
      layer.addAnimation(opacityAnimation);
      BaseKeyframeAnimation startPointAnimation = gradientFill.startPoint.createAnimation();
      this.startPointAnimation = (KeyframeAnimation) startPointAnimation;
      startPointAnimation.addUpdateListener(this);
      layer.addAnimation(startPointAnimation);
      BaseKeyframeAnimation endPointAnimation = gradientFill.endPoint.createAnimation();
      this.endPointAnimation = (KeyframeAnimation) endPointAnimation;
      endPointAnimation.addUpdateListener(this);
      layer.addAnimation(endPointAnimation);
      // Without a layer blur effect, blurAnimation stays null until a BLUR_RADIUS callback creates
      // one.
      if (layer.getBlurEffect() != null) {
         this.blurAnimation = ((AnimatableFloatValue) layer.getBlurEffect().blurriness).createAnimation();
          this.blurAnimation.addUpdateListener(this);
         layer.addAnimation(this.blurAnimation);
      }

   }

   @Override
   public final void onValueChanged() {
      // Called by every animation registered in the constructor or in addValueCallback, so any
      // animated change schedules a redraw.
      this.lottieDrawable.invalidateSelf();
   }

   @Override
   public final void setContents(List contentsBefore, List contentsAfter) {
      // Only contents after this one are taken, and only PathContent items; contentsBefore is not
      // read. Entries are appended to the existing list.
      for (int i = 0; i < contentsAfter.size(); ++i) {
          Content content = (Content)contentsAfter.get(i);
         if (content instanceof PathContent) {
            this.pathContents.add((PathContent)content);
         }
      }

   }

   @Override
   public final void addValueCallback(LocationProvider property, Object value) {
       PointF position = LottieProperty.POSITION;
       // A boxed 4 is the opacity key; the existing opacity animation receives the callback in
       // place instead of a new animation being added.
       if (value == (Integer)(4)) {
         this.opacityAnimation.setValueCallback(property);
      } else {
         ColorFilter colorFilterProperty = LottieProperty.COLOR_FILTER;
         BaseLayer layer = this.layer;
         if (value == colorFilterProperty) {
            // The previous override is removed from the layer so the layer stops advancing it
            // before the new one is registered.
            if (this.colorFilterAnimation != null) {
               layer.removeAnimation(this.colorFilterAnimation);
            }

            this.colorFilterAnimation = new ValueCallbackAnimation(property, null);
            this.colorFilterAnimation.addUpdateListener(this);
             layer.addAnimation(this.colorFilterAnimation);
         }  else if (value == LottieProperty.COLOR) {
            if (this.colorAnimation != null) {
               layer.removeAnimation(this.colorAnimation);
            }

            // Cache keys depend only on animation progress, not on colors, so shaders built from
            // the old colors must be dropped or they would keep being reused.
            this.linearGradientCache.clear();
            this.radialGradientCache.clear();
            this.colorAnimation = new ValueCallbackAnimation(property, null);
            this.colorAnimation.addUpdateListener(this);
            layer.addAnimation(this.colorAnimation);
         } else if (value == LottieProperty.BLUR_RADIUS) {
            // An existing blur animation from the layer's effect is redirected to the callback;
            // one is created only when none exists.
            if (this.blurAnimation != null) {
               this.blurAnimation.setValueCallback(property);
            } else {
               this.blurAnimation = new ValueCallbackAnimation(property, null);
               this.blurAnimation.addUpdateListener(this);
               layer.addAnimation(this.blurAnimation);
            }
         }

      }
   }

   @Override
   public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
      MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override
   public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      // The path is rebuilt with parentMatrix applied, so the bounds come out in the parent's
      // coordinate space.
      this.path.reset();

      for (int i = 0; i < this.pathContents.size(); ++i) {
          ((Path)this.path).addPath(((PathContent)this.pathContents.get(i)).getPath(), parentMatrix);
      }

      ((Path)this.path).computeBounds(outBounds, false);
       // Grows the bounds by one unit on every side, for example left 10 and right 50 become 9 and
       // 51.
       outBounds.set(
               (float)(outBounds.left - 1.0f),
               (float)(outBounds.top - 1.0f),
               (float)(outBounds.right + 1.0f),
               (float)(outBounds.bottom + 1.0f));
   }

   /**
    * Returns the input unchanged when no COLOR callback is set. When the callback's array has the
    * same length, its values overwrite the passed array in place. When the length differs, a new
    * array is returned instead. Callers pass gradientColor.colors, so the in-place case writes
    * into the gradient value's own array.
    */
   public final int[] resolveColors(int[] colors) {
       ValueCallbackAnimation colorAnimation;
      if ((colorAnimation = this.colorAnimation) != null) {
         Integer[] callbackColors = (Integer[])colorAnimation.getValue();
         int i = 0;
         int length;
         if (colors.length == callbackColors.length) {
            length = colors.length;

            for(i = 0; i < length; ++i) {
               colors[i] = callbackColors[i];
            }
         } else {

            colors = new int[callbackColors.length];

            for(length = callbackColors.length; i < length; ++i) {
               colors[i] = callbackColors[i];
            }
         }
      }

      return colors;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, ShadowRenderer shadowRenderer) {
      // A hidden fill skips all work, including the path rebuild.
      if (!this.hidden) {
         this.path.reset();

         for (int i = 0; i < this.pathContents.size(); ++i) {
             ((Path)this.path).addPath(((PathContent)this.pathContents.get(i)).getPath(), parentMatrix);
         }

         ((Path)this.path).computeBounds(this.bounds, false);
         Shader gradient;
         // Type 1 builds a linear gradient; any other value builds a radial one.
         if (this.gradientType == 1) {
            // Same progress buckets give the same key, so the shader is built once per bucket and
            // reused on later frames.
            long cacheKey = this.computeCacheKey();
             LinearGradient linearGradient = (LinearGradient)this.linearGradientCache.get(cacheKey);
             if (linearGradient == null) {
               PointF startPoint = (PointF)this.startPointAnimation.getValue();
               PointF endPoint = (PointF)this.endPointAnimation.getValue();
               GradientColor gradientColor = (GradientColor)this.gradientColorAnimation.getValue();
               int[] colors = this.resolveColors(gradientColor.colors);
               float[] positions = gradientColor.positions;
               // A shader needs at least two colors, so a single color is duplicated at positions
               // 0 and 1, which paints a solid fill.
               if (colors.length < 2) {
                  colors = new int[]{colors[0], colors[0]};
                  positions = new float[]{0.0F, 1.0F};
               }

                // CLAMP extends the end colors past the start and end points.
                linearGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                this.linearGradientCache.put(cacheKey, linearGradient);
            }

             gradient = linearGradient;
         } else {
            long cacheKey = this.computeCacheKey();
             RadialGradient radialGradient = (RadialGradient)this.radialGradientCache.get(cacheKey);
             if (radialGradient == null) {
                PointF startPoint = (PointF)this.startPointAnimation.getValue();
                PointF endPoint = (PointF)this.endPointAnimation.getValue();
                GradientColor gradientColor = (GradientColor)this.gradientColorAnimation.getValue();
                int[] colors = this.resolveColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                if (colors.length < 2) {
                   colors = new int[]{colors[0], colors[0]};
                   positions = new float[]{0.0F, 1.0F};
                }

                float x = startPoint.x;
                float y = startPoint.y;
                // The radius is the start-to-end distance; start (0,0) and end (3,4) give a radius
                // of 5.
                float distance = (float)Math.hypot((double)(endPoint.x - x), (double)(endPoint.y - y));
                float radius;
                // A radial gradient needs a positive radius.
                if (distance <= 0.0F) {
                   radius = 0.001F;
                } else {
                   radius = distance;
                }

                radialGradient = new RadialGradient(x, y, radius, colors, positions, Shader.TileMode.CLAMP);
                this.radialGradientCache.put(cacheKey, radialGradient);
             }

             gradient = radialGradient;
         }

         // The path points were transformed by parentMatrix, so the gradient coordinates get the
         // same transform to stay aligned with the path.
         gradient.setLocalMatrix(parentMatrix);
        this.paint.setShader(gradient);
         if (this.colorFilterAnimation != null) {
             this.paint.setColorFilter((ColorFilter)this.colorFilterAnimation.getValue());
         }

         // A radius of 0 clears the mask filter, a changed radius installs a new one, and an
         // unchanged radius keeps the current filter.
         if (this.blurAnimation != null) {
            float blurRadius = (Float)this.blurAnimation.getValue();
             if (blurRadius == 0.0F) {
               this.paint.setMaskFilter(null);
            } else if (blurRadius != this.lastBlurRadius) {
                this.paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
            }

            this.lastBlurRadius = blurRadius;
         }

         // Opacity runs from 0 to 100 and scales the parent alpha. For example, parent 255 and
         // opacity 50 gives 127 before MiscUtils.toAlpha.
         float opacity = (float)((Integer)this.opacityAnimation.getValue()) / 100.0F;
        this.paint.setAlpha(MiscUtils.toAlpha((int)((float)parentAlpha * opacity)));
         if (shadowRenderer != null) {
            // The shadow receives opacity scaled to 255 regardless of parentAlpha.
            shadowRenderer.apply((int) (255 * opacity), paint);
         }

         canvas.drawPath(this.path, this.paint);
      }

   }

   // Hash of the quantized animation progress, used as the gradient cache key.
   public final int computeCacheKey() {
       float startProgress = startPointAnimation.progress;
       float endProgress = endPointAnimation.progress;
       float colorProgress = gradientColorAnimation.progress;
       int steps = this.cacheSteps;
       // Each progress is rounded to a step, and zero steps are left out so they do not zero the
       // product. With 2 steps and progresses 0.5, 0.25 and 1.0, the steps are 1, 1 and 2. The
       // hash goes 527, then 16337, then 1012894.
       int hash = Math.round(startProgress * steps);
       int endStep = Math.round(endProgress * steps);
       int colorStep = Math.round(colorProgress * steps);
       hash = hash != 0 ? hash * 527 : 17;
       if (endStep != 0) {
          hash = hash * 31 * endStep;
       }

       if (colorStep != 0) {
          hash = hash * 31 * colorStep;
       }

       return hash;
    }
 }
