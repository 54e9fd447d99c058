/*
 * Adapts one android.util.Property subclass to many unrelated animation targets: the byte type
 * chosen at construction selects, in both get and set, which class the target is cast to and which
 * field or view attribute is read or written. Readers return a boxed Float for most types, null
 * for types 1 through 8, and the clip bounds Rect for any type outside 0 to 22. Writers for the
 * circular and linear spinners, arc, dot and rotation states store the new progress, recompute
 * segment geometry and colour from it, then invalidate the owning drawable so the next frame draws
 * the result. A target or value of the wrong class for the chosen type fails with
 * ClassCastException at the cast.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationProperty extends Property {
    /**
     * Chooses the branch taken in both get and set; it is final, so one instance only ever
     * animates one kind of attribute.
     */
    public final byte type;


    /**
     * valueType and name go to Property unchanged; nothing here checks that valueType matches the
     * boxed class the chosen branch returns or expects.
     */
    public AnimationProperty(final Class valueType, final String name, final byte type) {
        super(valueType, name);
        this.type = type;
    }

    @Override
    public final Object get(final Object object) {
        switch (this.type) {
            case 0:
                final ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) object;
                // Reports how far the current text alpha has come relative to the original alpha,
                // e.g. original alpha 200 and current alpha 100 give 0.5.
                final int alpha = Color.alpha(button.getCurrentOriginalTextColor());
                final int currentAlpha = Color.alpha(button.getCurrentTextColor());
                float alphaFraction;
                // A fully transparent original colour would divide by zero, so the fraction is
                // reported as 0 instead.
                if (alpha != 0) {
                    alphaFraction = currentAlpha / (float) alpha;
                } else {
                    alphaFraction = 0.0f;
                }
                return alphaFraction;
            case 1:
                final PointHolder pointHolder = (PointHolder) object;
                return null;
            case 2:
                final PointHolder pointHolder2 = (PointHolder) object;
                return null;
            case 3:
                final View view = (View) object;
                return null;
            case 4:
                final View view2 = (View) object;
                return null;
            case 5:
                final View view3 = (View) object;
                return null;
            case 6:
                final ImageView imageView = (ImageView) object;
                return null;
            case 7:
                final ValueHolder valueHolder = (ValueHolder) object;
                return null;
            case 8:
                final ValueHolder valueHolder2 = (ValueHolder) object;
                return null;
            case 9:
                return ((CircularSpinnerState) object).progress;
            case 10:
                return ((CircularSpinnerState) object).rotation;
            case 11:
                return ((LinearSpinnerState) object).progress;
            case 12:
                return ((LinearSpinnerState) object).fadeProgress;
            case 13:
                return ((ProgressDrawable) object).getProgress();
            case 14:
                // Layout params hold ints, so the width is widened to float; the view must already
                // have layout params or this dereference fails.
                return (float) ((View) object).getLayoutParams().width;
            case 15:
                return (float) ((View) object).getLayoutParams().height;
            case 16:
                return (float) ((View) object).getPaddingStart();
            case 17:
                return (float) ((View) object).getPaddingEnd();
            case 18:
                return ((ArcState) object).progress;
            case 19:
                return ((DotState) object).progress;
            case 20:
                return ((RotationState) object).progress;
            case 21:
                // Returns field Q as the current value; set pairs it with setThumbPosition for the
                // same type.
                return ((SwitchCompat) object).Q;
            case 22:
                // Read through the same helper object that setTranslationProgress writes through
                // in set.
                return ViewUtils.INSTANCE.getTranslationProgress((View) object);
            default:
                // Any type outside 0 to 22, negative bytes included, reads the clip bounds,
                // matching the default branch of set.
                return ((View) object).getClipBounds();
        }
    }

    @Override
    public final void set(final Object object, final Object value) {
        // Read only by type 20, when its time fraction lands exactly on 1.
        final float fallbackFraction = 0.0f;
        switch (this.type) {
            case 0:
                final ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) object;
                final Float alphaFraction = (Float) value;
                // At exactly 1 the original text colour object is passed back unchanged instead of
                // building a new single-colour list.
                if (alphaFraction == 1.0f) {
                    button.A(button.getOriginalTextColor());
                    return;
                }
                final int currentOriginalTextColor = button.getCurrentOriginalTextColor();
                // Otherwise the alpha comes from FloatUtils.lerp between 0 and the original alpha
                // at this fraction, rounded, and is applied to the original colour through
                // ColorUtils.setAlpha.
                button.A(ColorStateList.valueOf(ColorUtils.setAlpha(currentOriginalTextColor, Math.round(FloatUtils.lerp(0.0f, Color.alpha(currentOriginalTextColor), alphaFraction)))));
                return;
            case 1:
                final PointHolder topLeftHolder = (PointHolder) object;
                final PointF topLeft = (PointF) value;
                // Rounding keeps the corner on whole pixels; 10.5 becomes 11.
                topLeftHolder.left = Math.round(topLeft.x);
                topLeftHolder.top = Math.round(topLeft.y);
                ++topLeftHolder.counter;
                // lay out once both corners have been updated
                if (topLeftHolder.counter == topLeftHolder.expected) {
                    // When the two counts match, the view is laid out with all four stored edges
                    // and both counts go back to 0 for the next pair of updates.
                    ViewUtils.layoutView(topLeftHolder.view, topLeftHolder.left, topLeftHolder.top, topLeftHolder.right, topLeftHolder.bottom);
                    topLeftHolder.counter = 0;
                    topLeftHolder.expected = 0;
                }
                return;
            case 2:
                final PointHolder bottomRightHolder = (PointHolder) object;
                final PointF bottomRight = (PointF) value;
                bottomRightHolder.right = Math.round(bottomRight.x);
                bottomRightHolder.bottom = Math.round(bottomRight.y);
                // This branch raises expected while type 1 raises counter, so layout fires in
                // whichever runs second: type 2 first gives expected 1 and counter 0 with no
                // layout, then type 1 makes counter 1 and lays out; type 1 first gives counter 1
                // and expected 0, then type 2 makes expected 1 and lays out.
                ++bottomRightHolder.expected;
                if (bottomRightHolder.counter == bottomRightHolder.expected) {
                    ViewUtils.layoutView(bottomRightHolder.view, bottomRightHolder.left, bottomRightHolder.top, bottomRightHolder.right, bottomRightHolder.bottom);
                    bottomRightHolder.counter = 0;
                    bottomRightHolder.expected = 0;
                }
                return;
            case 3:
                final View view = (View) object;
                final PointF bottomRightPoint = (PointF) value;
                // Moves only the bottom-right corner; left and top come from the current layout,
                // so the view resizes.
                ViewUtils.layoutView(view, view.getLeft(), view.getTop(), Math.round(bottomRightPoint.x), Math.round(bottomRightPoint.y));
                return;
            case 4:
                final View view2 = (View) object;
                final PointF topLeftPoint = (PointF) value;
                // Moves only the top-left corner while right and bottom stay, so the view resizes
                // from that side.
                ViewUtils.layoutView(view2, Math.round(topLeftPoint.x), Math.round(topLeftPoint.y), view2.getRight(), view2.getBottom());
                return;
            case 5:
                final View view3 = (View) object;
                final PointF position = (PointF) value;
                final int left = Math.round(position.x);
                final int top = Math.round(position.y);
                // Moves the view while keeping its current size, e.g. position (10.4, 20.6) on a
                // 100 by 50 view gives bounds 10, 21, 110, 71.
                ViewUtils.layoutView(view3, left, top, view3.getWidth() + left, view3.getHeight() + top);
                return;
            case 6:
                FragmentUtils.applyImageMatrix((ImageView) object, (Matrix) value);
                return;
            case 7:
                final ValueHolder valuesHolder = (ValueHolder) object;
                final float[] array = (float[]) value;
                // Copies array.length entries, so the holder's values array must be at least that
                // long; update then applies them.
                System.arraycopy(array, 0, valuesHolder.values, 0, array.length);
                valuesHolder.update();
                return;
            case 8:
                final ValueHolder pointValueHolder = (ValueHolder) object;
                final PointF point = (PointF) value;
                pointValueHolder.x = point.x;
                pointValueHolder.y = point.y;
                pointValueHolder.update();
                return;
            case 9:
                final CircularSpinnerState circularSpinnerState = (CircularSpinnerState) object;
                circularSpinnerState.progress = (Float) value;
                // Progress is scaled to an integer time that every fraction below is measured
                // against, e.g. progress 0.5 gives 2700.
                final int circularTime = (int) (circularSpinnerState.progress * 5400.0f);
                final CurveInterpolator circularInterpolator = circularSpinnerState.interpolator;
                final ArrayList circularSegments = (ArrayList) circularSpinnerState.segments;
                final Segment circularSegment = (Segment) circularSegments.get(0);
                // Base offset grows linearly with progress, and start begins 20 behind end, e.g.
                // progress 0.5 gives end 760 and start 740.
                final float baseOffset = circularSpinnerState.progress * 1520.0f;
                circularSegment.start = -20.0f + baseOffset;
                circularSegment.end = baseOffset;
                // Each of the four passes adds the interpolated getFraction result for that table
                // offset, scaled by 250, to end and to start, using the arc start table for end
                // and the arc end table for start.
                for (int i = 0; i < 4; ++i) {
                    final float endFraction = TimeUtils.getFraction(circularTime, CircularSpinnerState.ARC_START_OFFSETS[i], 667);
                    circularSegment.end = circularInterpolator.getInterpolation(endFraction) * 250.0f + circularSegment.end;
                    final float startFraction = TimeUtils.getFraction(circularTime, CircularSpinnerState.ARC_END_OFFSETS[i], 667);
                    circularSegment.start = circularInterpolator.getInterpolation(startFraction) * 250.0f + circularSegment.start;
                }
                final float arcStart = circularSegment.start;
                final float arcEnd = circularSegment.end;
                // Rotation pulls start toward end, 0 leaving it and 1 moving it onto end, and both
                // are divided by 360, e.g. start 180, end 360 and rotation 0.5 give start 0.75 and
                // end 1.
                circularSegment.start = ((arcEnd - arcStart) * circularSpinnerState.rotation + arcStart) / 360.0f;
                circularSegment.end = arcEnd / 360.0f;
                // Only the first step whose 333-long window fraction lies strictly between 0 and 1
                // blends the colour; break stops later steps from overwriting it, and when none
                // qualifies the segment keeps its previous colour.
                for (int j = 0; j < 4; ++j) {
                    final float colorFraction = TimeUtils.getFraction(circularTime, CircularSpinnerState.DOT_START_OFFSETS[j], 333);
                    if (colorFraction > 0.0f && colorFraction < 1.0f) {
                        final int colorOffset = j + circularSpinnerState.colorIndexOffset;
                        final int[] colors = circularSpinnerState.palette.colors;
                        // Indexes wrap around the palette, e.g. four colours and offset 5 blend
                        // colour 1 into colour 2, and offset 3 blends colour 3 into colour 0; the
                        // palette must not be empty or the modulo divides by zero.
                        final int fromIndex = colorOffset % colors.length;
                        final int toIndex = (fromIndex + 1) % colors.length;
                        final int fromColor = colors[fromIndex];
                        final int toColor = colors[toIndex];
                        final float interpolation = circularInterpolator.getInterpolation(colorFraction);
                        ((Segment) circularSegments.get(0)).color = ArgbEvaluator.evaluate(interpolation, fromColor, toColor);
                        break;
                    }
                }
                ((AnimatedDrawable) circularSpinnerState.drawable).invalidateSelf();
                return;
            // Only stores rotation; it shows on screen at the next type 9 update, since nothing is
            // redrawn here.
            case 10:
                ((CircularSpinnerState) object).rotation = (Float) value;
                return;
            case 11:
                final LinearSpinnerState linearSpinnerState = (LinearSpinnerState) object;
                linearSpinnerState.progress = (Float) value;
                // Same scheme as type 9 with a 6000 scale, e.g. progress 0.25 gives time 1500.
                final int linearTime = (int) (linearSpinnerState.progress * 6000.0f);
                final TimeInterpolator linearInterpolator = linearSpinnerState.interpolator;
                final ArrayList linearSegments = (ArrayList) linearSpinnerState.segments;
                final Segment linearSegment = (Segment) linearSegments.get(0);
                final float baseRotation = linearSpinnerState.progress * 1080.0f;
                final int[] sweepOffsets = LinearSpinnerState.SWEEP_OFFSETS;
                float extraRotation = 0.0f;
                // Each sweep offset adds its interpolated 500-long window fraction times 90 on top
                // of a base rotation of 1080 times progress.
                for (final int sweepOffset : sweepOffsets) {
                    extraRotation += linearInterpolator.getInterpolation(TimeUtils.getFraction(linearTime, sweepOffset, 500)) * 90.0f;
                }
                linearSegment.rotation = baseRotation + extraRotation;
                // The sweep fraction is the interpolated fraction of the window starting at 0
                // minus that of the window starting at 3000, both 3000 long; lerp then maps it
                // into ROTATION_RANGE to give the segment end.
                final float sweepFraction = linearInterpolator.getInterpolation(TimeUtils.getFraction(linearTime, 0, 3000)) - linearInterpolator.getInterpolation(TimeUtils.getFraction(linearTime, 3000, 3000));
                linearSegment.start = 0.0f;
                final float[] rotationRange = LinearSpinnerState.ROTATION_RANGE;
                final float sweepEnd = linearSegment.end = GeneralHelpers.lerp(rotationRange[0], rotationRange[1], sweepFraction);
                final float fadeProgress = linearSpinnerState.fadeProgress;
                // A positive fade shrinks the end toward 0 while start stays 0, e.g. end 0.8 with
                // fade 0.25 becomes 0.6.
                if (fadeProgress > 0.0f) {
                    linearSegment.end = (1.0f - fadeProgress) * sweepEnd;
                }
                for (int k = 0; k < sweepOffsets.length; ++k) {
                    final float colorFraction = TimeUtils.getFraction(linearTime, sweepOffsets[k], 100);
                    // Unlike type 9 the bounds are inclusive here, so a fraction of exactly 0 or 1
                    // also picks that step's colour.
                    if (colorFraction >= 0.0f && colorFraction <= 1.0f) {
                        final int colorOffset = k + linearSpinnerState.colorIndexOffset;
                        final int[] colors = linearSpinnerState.palette.colors;
                        final int fromIndex = colorOffset % colors.length;
                        final int toIndex = (fromIndex + 1) % colors.length;
                        final int fromColor = colors[fromIndex];
                        final int toColor = colors[toIndex];
                        final float interpolation = linearInterpolator.getInterpolation(colorFraction);
                        ((Segment) linearSegments.get(0)).color = ArgbEvaluator.evaluate(interpolation, fromColor, toColor);
                        break;
                    }
                }
                ((AnimatedDrawable) linearSpinnerState.drawable).invalidateSelf();
                return;
            // Only stores the fade; it is applied at the next type 11 update.
            case 12:
                ((LinearSpinnerState) object).fadeProgress = (Float) value;
                return;
            case 13:
                final ProgressDrawable progressDrawable = (ProgressDrawable) object;
                final float floatValue = (Float) value;
                // Redraw is requested only when the value really changes, so repeated equal values
                // cause no invalidation.
                if (progressDrawable.progress != floatValue) {
                    progressDrawable.progress = floatValue;
                    progressDrawable.invalidateSelf();
                    return;
                }
                return;
            // intValue truncates toward zero, e.g. 99.9 becomes 99, and requestLayout is needed
            // because editing the params alone does not trigger a new measure and layout.
            case 14:
                ((View) object).getLayoutParams().width = ((Float) value).intValue();
                ((View) object).requestLayout();
                return;
            case 15:
                ((View) object).getLayoutParams().height = ((Float) value).intValue();
                ((View) object).requestLayout();
                return;
            // Replaces only the start padding, reading top, end and bottom back from the view so
            // they stay as they are.
            case 16:
                ((View) object).setPaddingRelative(((Float) value).intValue(), ((View) object).getPaddingTop(), ((View) object).getPaddingEnd(), ((View) object).getPaddingBottom());
                return;
            case 17:
                ((View) object).setPaddingRelative(((View) object).getPaddingStart(), ((View) object).getPaddingTop(), ((Float) value).intValue(), ((View) object).getPaddingBottom());
                return;
            case 18:
                final ArcState arcState = (ArcState) object;
                arcState.progress = (Float) value;
                // Progress is scaled by 333 before the 667-long window below is applied, e.g.
                // progress 0.5 gives time 166.
                final int arcTime = (int) (arcState.progress * 333.0f);
                final ArrayList arcSegments = (ArrayList) arcState.segments;
                ((Segment) arcSegments.get(0)).start = 0.0f;
                final float arcFraction = TimeUtils.getFraction(arcTime, 0, 667);
                final Segment firstSegment = (Segment) arcSegments.get(0);
                final Segment secondSegment = (Segment) arcSegments.get(1);
                final CurveInterpolator arcInterpolator = arcState.interpolator;
                // The second boundary reuses the same interpolator on the fraction shifted by a
                // fixed amount, so both boundaries follow the same curve at different points.
                firstSegment.end = secondSegment.start = arcInterpolator.getInterpolation(arcFraction);
                ((Segment) arcSegments.get(1)).end = ((Segment) arcSegments.get(2)).start = arcInterpolator.getInterpolation(arcFraction + 0.49925038f);
                ((Segment) arcSegments.get(2)).end = 1.0f;
                // shift colors along the segments once a new cycle has started
                if (arcState.colorPending && ((Segment) arcSegments.get(1)).end < 1.0f) {
                    ((Segment) arcSegments.get(2)).color = ((Segment) arcSegments.get(1)).color;
                    ((Segment) arcSegments.get(1)).color = ((Segment) arcSegments.get(0)).color;
                    ((Segment) arcSegments.get(0)).color = arcState.palette.colors[arcState.colorIndex];
                    // Clearing the flag makes the colour shift happen once per request rather than
                    // on every frame.
                    arcState.colorPending = false;
                }
                ((AnimatedDrawable) arcState.drawable).invalidateSelf();
                return;
            case 19:
                final DotState dotState = (DotState) object;
                dotState.progress = (Float) value;
                // Progress is scaled to an integer time, e.g. 0.5 gives 900.
                final int dotTime = (int) (dotState.progress * 1800.0f);
                final Interpolator[] interpolators = dotState.interpolators;
                final ArrayList dotSegments = (ArrayList) dotState.segments;
                // Segment i uses interpolator and table entry 2i for its start and 2i+1 for its
                // end, so those arrays need twice as many entries as there are segments; each
                // result is clamped to 0..1.
                for (int index = 0; index < dotSegments.size(); ++index) {
                    final Segment dotSegment = (Segment) dotSegments.get(index);
                    dotSegment.start = ClampUtils.clamp(interpolators[index * 2].getInterpolation(TimeUtils.getFraction(dotTime, DotState.STARTS[index * 2], DotState.DURATIONS[index * 2])), 0.0f, 1.0f);
                    dotSegment.end = ClampUtils.clamp(interpolators[index * 2 + 1].getInterpolation(TimeUtils.getFraction(dotTime, DotState.STARTS[index * 2 + 1], DotState.DURATIONS[index * 2 + 1])), 0.0f, 1.0f);
                }
                // A pending colour index is applied to every segment at once and the flag is then
                // cleared.
                if (dotState.colorPending) {
                    final Iterator iterator = dotSegments.iterator();
                    while (iterator.hasNext()) {
                        ((Segment) iterator.next()).color = dotState.palette.colors[dotState.colorIndex];
                    }
                    dotState.colorPending = false;
                }
                ((AnimatedDrawable) dotState.drawable).invalidateSelf();
                return;
            case 20:
                final RotationState rotationState = (RotationState) object;
                rotationState.progress = (Float) value;
                final int rotationTime = (int) (rotationState.progress * 650.0f);
                final float startOffset = rotationState.startRotation - 1;
                final float rotationSpan = rotationState.endRotation - startOffset;
                // The integer time divided back by 650 gives progress in steps of 1/650, e.g. 0.5
                // gives 325 and back to 0.5; exactly 1 is replaced by 0 so the end of a cycle
                // matches its start.
                final float timeFraction = rotationTime / 650.0f;
                float cycleFraction;
                if (timeFraction != 1.0f) {
                    cycleFraction = timeFraction;
                } else {
                    cycleFraction = fallbackFraction;
                }
                // The sum is stored in the segment's color field modulo 360; Java's float % keeps
                // the sign, so a negative sum stays negative.
                rotationState.segment.color = (rotationSpan * 90.0f + (cycleFraction * 50.0f + startOffset * 140.0f)) % 360.0f;
                final Drawable drawable = rotationState.drawable;
                // This drawable may be null, so invalidation is skipped in that case.
                if (drawable != null) {
                    drawable.invalidateSelf();
                    return;
                }
                return;
            case 21:
                ((SwitchCompat) object).setThumbPosition((Float) value);
                return;
            case 22:
                // Writes through the same helper that get reads with getTranslationProgress.
                ViewUtils.setTranslationProgress((View) object, (Float) value);
                return;
            // Any other type sets the clip bounds; a null Rect removes clipping from the view.
            default:
                ((View) object).setClipBounds((Rect) value);
        }
    }
}
