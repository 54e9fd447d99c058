/*
 * Base drawable that keeps a rectangle in its RectDrawableState. It redraws only when
 * setRectBounds actually changes the edges, and it gives itself a new state object on mutate.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RectDrawable extends BaseStateDrawable {

    public static final int DEFAULT_FLAGS;
    public RectDrawableState rectState;

    static {
        DEFAULT_FLAGS = 0;
    }

    public final void setRectBounds(float left, float top, float right, float bottom) {
        RectF rect = this.rectState.rect;
        // Comparing all four edges first avoids an invalidateSelf call when the bounds are
        // unchanged.
        if (left == rect.left && top == rect.top && right == rect.right && bottom == rect.bottom) {
            return;
        }
        rect.set(left, top, right, bottom);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable mutate() {
        // Drawable.mutate expects the drawable to stop sharing state with others from the same
        // resource. Here rectState is replaced by a new state built from the current one.
        this.rectState = new RectDrawableState(this.rectState);
        return this;
    }

    public RectDrawable(BaseDrawableState state) {
        super(state);
    }
}
