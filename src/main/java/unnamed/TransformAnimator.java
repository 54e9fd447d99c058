/*
 * Turns a layer's transform settings into animated values and composes them into a 2D Matrix. The
 * constructor creates one keyframe animation for each property the config supplies. addAnimations
 * and addListeners hook those animations into a layer and a listener. setValueCallback drives a
 * property from a callback and creates the animation if it is missing. Both matrix getters rebuild
 * the one shared matrix field, so each call overwrites the previous result and callers must copy
 * it to keep it.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.Collections;

public final class TransformAnimator {
    public BaseKeyframeAnimation anchorPoint;
    public BaseKeyframeAnimation position;
    public BaseKeyframeAnimation scale;
    public BaseKeyframeAnimation rotation;
    public BaseKeyframeAnimation opacity;
    public BaseKeyframeAnimation startOpacity;
    public BaseKeyframeAnimation endOpacity;

    public KeyframeAnimation skew;
    public KeyframeAnimation skewAngle;
    public final boolean autoOrient;
    public KeyframeAnimation xRotation;
    public KeyframeAnimation yRotation;
    public KeyframeAnimation zRotation;

    public TransformAnimator(TransformConfig transform) {
        // A property becomes an animation only when the config supplies it; an absent one stays
        // null, and later methods either skip it or fall back to a neutral value such as scale 1.
        ShapeMorph acn = transform.anchorPoint;
        this.anchorPoint = acn == null ? null : acn.toShape();

        ShapeProvider pos = transform.position;
        this.position = pos == null ? null : pos.create();

        ScalarProvider scl = transform.scale;
        this.scale = scl == null ? null : scl.create();

        AnimatableProvider rot = transform.rotation;
        this.rotation = rot == null ? null : rot.create();

        AnimatableProvider skw = transform.skew;
        this.skew = skw == null ? null : skw.create();

        this.autoOrient = transform.autoOrient;

        AnimatableProvider tempXRot = transform.xRotation;
        this.xRotation = tempXRot == null ? null : tempXRot.create();

        AnimatableProvider tempYRot = transform.yRotation;
        this.yRotation = tempYRot == null ? null : tempYRot.create();

        AnimatableProvider tempZRot = transform.zRotation;
        this.zRotation = tempZRot == null ? null : tempZRot.create();

        // The three skew matrices and the nine-value buffer are allocated only when a skew
        // animation was configured; getMatrix fills them on each pass through its skew block.
        if (this.skew != null) {
            skewMatrixX = new Matrix();
            skewMatrixY = new Matrix();
            skewMatrixZ = new Matrix();
            matrixValues = new float[9];
        } else {
            skewMatrixX = null;
            skewMatrixY = null;
            skewMatrixZ = null;
            matrixValues = null;
        }

        AnimatableProvider skwA = transform.skewAngle;
        this.skewAngle = skwA == null ? null : skwA.create();

        ScalarProvider ope = transform.opacity;
        if (ope != null) {
            this.opacity = ope.create();
        }

        AnimatableProvider stO = transform.startOpacity;
        if (stO != null) {
            this.startOpacity = stO.create();
        } else {
            this.startOpacity = null;
        }

        AnimatableProvider enO = transform.endOpacity;
        if (enO != null) {
            this.endOpacity = enO.create();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * All twelve fields are passed, including null ones, so the collection receives null for each
     * absent property.
     */
    public final void addAnimations(AnimationCollection layer) {
        layer.add(opacity);
        layer.add(startOpacity);
        layer.add(endOpacity);
        layer.add(anchorPoint);
        layer.add(position);
        layer.add(scale);
        layer.add(rotation);
        layer.add(skew);
        layer.add(skewAngle);
        layer.add(xRotation);
        layer.add(yRotation);
        layer.add(zRotation);
    }

    public final void addListeners(AnimationListener listener) {
        if (opacity != null) {
            opacity.addListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addListener(listener);
        }
        if (position != null) {
            position.addListener(listener);
        }
        if (scale != null) {
            scale.addListener(listener);
        }
        if (rotation != null) {
            rotation.addListener(listener);
        }
        if (skew != null) {
            skew.addListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addListener(listener);
        }
        // The three axis rotations also get a ValueChangeListener bound to this animator, tagged
        // 0, 1 and 2 for x, y and z.
        if (xRotation != null) {
            xRotation.addListener(listener);
            xRotation.addListener(new ValueChangeListener(this, (byte) 0));
        }
        if (yRotation != null) {
            yRotation.addListener(listener);
            yRotation.addListener(new ValueChangeListener(this, (byte) 1));
        }
        if (zRotation != null) {
            zRotation.addListener(listener);
            zRotation.addListener(new ValueChangeListener(this, (byte) 2));
        }
    }

    /**
     * Returns true when property matches a transform key, compared by reference, and false
     * otherwise. An existing animation simply gets the new callback; a missing one is created
     * around the callback with a neutral start value. POSITION_X and POSITION_Y set the per-axis
     * callbacks only when position is a SplitPositionAnimation; otherwise they fall through to the
     * remaining tests.
     */
    @SuppressWarnings("unchecked")
    public final boolean setValueCallback(LocationProvider callback, Object property) {
        BaseKeyframeAnimation animation;
        if (property == TransformKeys.ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new ValueKeyframeAnimation(callback, new PointF());
            } else {
                anchorPoint.setValueCallback(callback);
            }
        } else if (property == TransformKeys.POSITION) {
            if (position == null) {
                position = new ValueKeyframeAnimation(callback, new PointF());
            } else {
                position.setValueCallback(callback);
            }
        } else if (property == TransformKeys.POSITION_X && position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation) position).xValueCallback = callback;
        } else if (property == TransformKeys.POSITION_Y && position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation) position).yValueCallback = callback;
        } else if (property == TransformKeys.SCALE) {
            if (scale == null) {
                scale = new ValueKeyframeAnimation(callback, new ScaleValue());
            } else {
                scale.setValueCallback(callback);
            }
        } else if (property == TransformKeys.ROTATION) {
            if (rotation == null) {
                rotation = new ValueKeyframeAnimation(callback, 0f);
            } else {
                rotation.setValueCallback(callback);
            }
        } else if (property == Integer.valueOf(3)) {
            // opacity is keyed by a boxed integer
            if (opacity == null) {
                // Opacity starts fully opaque at the int 100, while start and end opacity below
                // use the float 100f.
                opacity = new ValueKeyframeAnimation(callback, 100);
            } else {
                opacity.setValueCallback(callback);
            }
        } else if (property == TransformKeys.START_OPACITY) {
            if (startOpacity == null) {
                startOpacity = new ValueKeyframeAnimation(callback, 100f);
            } else {
                startOpacity.setValueCallback(callback);
            }
        } else if (property == TransformKeys.END_OPACITY) {
            if (endOpacity == null) {
                endOpacity = new ValueKeyframeAnimation(callback, 100f);
            } else {
                endOpacity.setValueCallback(callback);
            }
        } else if (property == TransformKeys.SKEW) {
            if (skew == null) {
                // A missing skew becomes a one-keyframe animation at 0, so the callback always has
                // an animation to attach to; the same pattern follows for skew angle and the three
                // axis rotations.
                animation = new KeyframeAnimation(Collections.singletonList(new CurveInfo(0f)));
                this.skew = (KeyframeAnimation) animation;
            }
            animation = this.skew;
            animation.setValueCallback(callback);

        } else if (property == TransformKeys.SKEW_ANGLE) {
            if (skewAngle == null) {
                animation = new KeyframeAnimation(Collections.singletonList(new CurveInfo(0f)));
                this.skewAngle = (KeyframeAnimation) animation;
            }
            animation = this.skewAngle;
            animation.setValueCallback(callback);

        } else if (property == TransformKeys.X_ROTATION) {
            if (xRotation == null) {
                animation = new KeyframeAnimation(Collections.singletonList(new CurveInfo(0f)));
                this.xRotation = (KeyframeAnimation) animation;
            }
            animation = this.xRotation;
            animation.setValueCallback(callback);

        } else if (property == TransformKeys.Y_ROTATION) {
            if (yRotation == null) {
                animation = new KeyframeAnimation(Collections.singletonList(new CurveInfo(0f)));
                this.yRotation = (KeyframeAnimation) animation;
            }
            animation = this.yRotation;
            animation.setValueCallback(callback);

        } else if (property == TransformKeys.Z_ROTATION) {
            if (zRotation == null) {
                animation = new KeyframeAnimation(Collections.singletonList(new CurveInfo(0f)));
                this.zRotation = (KeyframeAnimation) animation;
            }
            animation = this.zRotation;
            animation.setValueCallback(callback);

        } else {
            return false;
        }
        return true;
    }

    /**
     * Scratch buffer for the nine entries of a 3x3 matrix in row order, reused for each skew
     * matrix.
     */
    public final float[] matrixValues;
    public final Matrix matrix = new Matrix();
    public final Matrix skewMatrixX;
    public final Matrix skewMatrixY;
    public final Matrix skewMatrixZ;
    /**
     * lastRotation, lastSkew and lastSkewAxis hold the x, y and z angles behind the cached
     * cosines. Starting them at NaN, which never compares equal, plus dirty set to true, forces
     * the first computation.
     */
    public float lastRotation = Float.NaN;
    public float lastSkew = Float.NaN;
    public float lastSkewAxis = Float.NaN;
    public float rotationCos = 1f;
    public float skewCos = 1f;
    public boolean dirty = true;

    /**
     * Clears all nine entries so a value left by the previous matrix, such as index 1, cannot leak
     * into the next one, which sets only some entries.
     */
    public final void resetMatrixValues() {
        int i = 0;
        while (i < 9) {
            matrixValues[i] = 0.0f;
            i++;
        }
    }

    /**
     * Because every step is a pre operation, a point is transformed in reverse call order: first
     * shifted by minus the anchor, then scaled, skewed, rotated and finally moved by the position.
     * For example, with anchor (10, 10), position (100, 50) and nothing else set, the point (10,
     * 10) maps to (0, 0) and then to (100, 50).
     */
    public final Matrix getMatrix() {
        matrix.reset();

        // x/y rotations are approximated by scaling with the cosine of the angle
        if ((xRotation != null && xRotation.getFloatValue() != 0) || (yRotation != null && yRotation.getFloatValue() != 0) || (zRotation != null && zRotation.getFloatValue() != 0)) {
            // This branch runs when any axis rotation is nonzero, and it ignores rotation,
            // autoOrient and skew.
            float xR, yR, zR;

            if (xRotation != null) {
                xR = xRotation.getFloatValue();
            } else {
                xR = 0f;
            }

            if (yRotation != null) {
                yR = yRotation.getFloatValue();
            } else {
                yR = 0f;
            }

            if (zRotation != null) {
                zR = zRotation.getFloatValue();
            } else {
                zR = 0f;
            }

            // The cosines are recomputed only when an angle has changed since the last call or the
            // cache is dirty.
            if (dirty || xR != lastRotation || yR != lastSkew || zR != lastSkewAxis) {
                lastRotation = xR;
                lastSkew = yR;
                lastSkewAxis = zR;

                if (xR != 0f) {
                    // An x angle of 60 degrees gives a cosine of 0.5, so content is drawn at half
                    // height.
                    rotationCos = (float) Math.cos(Math.toRadians(xR));
                } else {
                    rotationCos = 1f;
                }

                if (yR != 0f) {
                    skewCos = (float) Math.cos(Math.toRadians(yR));
                } else {
                    skewCos = 1f;
                }

                dirty = false;
            }

            float scaleX;
            float scaleY;
            float zRotationAngle;
            PointF pnt = anchorPoint == null ? null : (PointF) anchorPoint.getValue();
            PointF translation = position == null ? null : (PointF) position.getValue();
            ScaleValue scl = scale == null ? null : (ScaleValue) scale.getValue();
            scaleX = scl != null ? scl.scaleX : 1f;
            scaleY = scl != null ? scl.scaleY : 1f;
            zRotationAngle = zR;

            matrix.reset();

            if (translation != null) {
                if (translation.x != 0.0f || translation.y != 0.0f) {
                    matrix.preTranslate(translation.x, translation.y);
                }
            }

            if (zRotationAngle != 0.0f) {
                matrix.preRotate(zRotationAngle);
            }

            // The y angle's cosine narrows width and the x angle's cosine narrows height,
            // imitating a turn about each axis without perspective.
            if (yR != 0.0F) {
                matrix.preScale(skewCos, 1.0f);
            }

            if (xR != 0.0F) {
                matrix.preScale(1.0f, rotationCos);
            }

            if (scaleX != 1.0f || scaleY != 1.0f) {
                matrix.preScale(scaleX, scaleY);
            }

            if (pnt != null) {
                if (pnt.x != 0.0f || pnt.y != 0.0f) {
                    matrix.preTranslate(-pnt.x, -pnt.y);
                }
            }

            return matrix;
        }

        // In the flat path each step is skipped when it is at its identity value.
        PointF pos = this.position == null ? null : (PointF) this.position.getValue();
        if (pos != null) {
            float x = pos.x;
            float y = pos.y;
            if (x != 0 || y != 0) {
                matrix.preTranslate(x, y);
            }
        }
        if (this.autoOrient) {
            if (position != null) {
                // orient along the path by sampling a point slightly ahead
                float progress = position.progress;
                PointF sourcePoint = (PointF) position.getValue();
                float x = sourcePoint.x;
                float y = sourcePoint.y;
                position.setProgress(progress + 0.0001f);
                PointF targetPoint = (PointF) position.getValue();
                position.setProgress(progress);
                float degrees = (float) Math.toDegrees(Math.atan2(targetPoint.y - y, targetPoint.x - x));
                matrix.preRotate(degrees);
            }
        } else if (rotation != null) {
            // A callback-driven rotation holds a boxed Float, which is unboxed here; a keyframe
            // rotation is read with getFloatValue.
            float rotationAngle = rotation instanceof ValueKeyframeAnimation
                    ? (Float) rotation.getValue()
                    : ((KeyframeAnimation) rotation).getFloatValue();
            if (rotationAngle != 0) {
                matrix.preRotate(rotationAngle);
            }
        }
        if (skew != null) {
            // For a skew angle a, cos(90 - a) equals sin(a) and sin(90 - a) equals cos(a); with no
            // skew angle the values are 0 and 1, the same as a = 0.
            float skewX = skewAngle == null ? 0 : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float skewZ = skewAngle == null ? 1 : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            // The shear factor is the tangent of the skew, so 45 degrees gives 1.
            float skewY = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            // rotate into the skew axis, skew, then rotate back
            resetMatrixValues();
            // This first matrix rotates into the skew axis, the second shears y by skewY times x,
            // and the third is the opposite rotation.
            matrixValues[0] = skewX;
            matrixValues[1] = skewZ;
            matrixValues[3] = -skewZ;
            matrixValues[4] = skewX;
            matrixValues[8] = 1;
            skewMatrixX.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[0] = 1;
            matrixValues[3] = skewY;
            matrixValues[4] = 1;
            matrixValues[8] = 1;
            skewMatrixY.setValues(matrixValues);

            resetMatrixValues();
            matrixValues[0] = skewX;
            matrixValues[1] = -skewZ;
            matrixValues[3] = skewZ;
            matrixValues[4] = skewX;
            matrixValues[8] = 1;
            skewMatrixZ.setValues(matrixValues);

            // After these two calls skewMatrixZ holds Z·Y·X, so a point is rotated into the axis,
            // sheared, then rotated back.
            skewMatrixY.preConcat(skewMatrixX);
            skewMatrixZ.preConcat(skewMatrixY);
            matrix.preConcat(skewMatrixZ);
        }

        if (scale != null) {
            ScaleValue scaleTransform = (ScaleValue) scale.getValue();
            if (scaleTransform != null && (scaleTransform.scaleX != 1 || scaleTransform.scaleY != 1)) {
                matrix.preScale(scaleTransform.scaleX, scaleTransform.scaleY);
            }
        }

        // Shifting by minus the anchor moves the anchor to the origin, so scale, skew and rotation
        // all pivot around it.
        PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();
        if (anchorPoint != null) {
            float x = anchorPoint.x;
            float y = anchorPoint.y;
            if (x != 0 || y != 0) {
                matrix.preTranslate(-x, -y);
            }
        }

        return matrix;
    }

    /**
     * Builds the transform for a fraction of the current values. Translation and angles scale
     * linearly while scale grows geometrically: scale 4 at progress 0.5 gives 2, and position
     * (100, 0) at 0.25 gives a shift of 25. Rotations pivot around the anchor instead of shifting
     * by it, and skew is not applied.
     */
    public final Matrix getMatrixAtProgress(float progress) {
        PointF position = this.position == null ? null : (PointF) this.position.getValue();
        ScaleValue scale = this.scale == null ? null : (ScaleValue) this.scale.getValue();
        PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();

        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * progress, position.y * progress);
        }

        float xRot = xRotation == null ? 0f : xRotation.getFloatValue() * progress;
        float yRot = yRotation == null ? 0f : yRotation.getFloatValue() * progress;
        float zRot = zRotation == null ? 0f : zRotation.getFloatValue() * progress;

        // Plain rotation is used only when all three scaled axis angles are zero, so progress 0
        // takes this branch.
        if (xRot == 0 && yRot == 0 && zRot == 0) {
            if (rotation != null) {
                float rot = ((Float) rotation.getValue()) * progress;
                float px = anchorPoint == null ? 0 : anchorPoint.x;
                float py = anchorPoint == null ? 0 : anchorPoint.y;
                matrix.preRotate(rot, px, py);
            }
        } else {
            float cosX = xRot == 0 ? 1 : (float) Math.cos(Math.toRadians(xRot));
            float cosY = yRot == 0 ? 1 : (float) Math.cos(Math.toRadians(yRot));
            if (zRot != 0) {
                float px = anchorPoint == null ? 0 : anchorPoint.x;
                float py = anchorPoint == null ? 0 : anchorPoint.y;
                matrix.preRotate(zRot, px, py);
            }
            if (yRot != 0) {
                matrix.preScale(cosY, 1);
            }
            if (xRot != 0) {
                matrix.preScale(1, cosX);
            }
        }

        if (scale != null) {
            float scaleX = (float) Math.pow(scale.scaleX, progress);
            float scaleY = (float) Math.pow(scale.scaleY, progress);
            matrix.preScale(scaleX, scaleY);
        }

        return matrix;
    }
}
