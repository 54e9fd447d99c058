/*
 * FrameLayout that stacks its children vertically below paddingTop. onMeasure lets FrameLayout
 * measure first, then measures child 0 again and, when there is more than one child, also child 1.
 * When scrolling is off, child 1 gets at most the height left under child 0. The measured height
 * is the larger of the given height and the stacked content. onLayout keeps FrameLayout's
 * horizontal placement and moves each child down below the one before it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class VerticalStackLayout extends FrameLayout {
    public int paddingTop;
    public boolean scrollingEnabled;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int childCount = getChildCount();
        int offsetTop = paddingTop;
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // Takes the larger of the running offset and the child's current top, then adds
            // topMargin, e.g. offset 10, top 4, topMargin 4 gives 14, and a 50-tall child with
            // bottomMargin 6 moves the offset to 70.
            int childTop = Math.max(offsetTop, child.getTop()) + params.topMargin;

            child.layout(child.getLeft(),
                         childTop,
                         child.getRight(),
                         childTop + child.getMeasuredHeight());

            offsetTop = childTop + child.getMeasuredHeight() + params.bottomMargin;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int childCount = getChildCount();
        int offsetTop = 0;

        View specializedChild = getChildAt(0);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (childCount > 1) {
            View view0 = getChildAt(0);

            measureChild(view0, widthMeasureSpec, heightMeasureSpec);

            LayoutParams params = (LayoutParams) view0.getLayoutParams();
            offsetTop = view0.getMeasuredHeight() + params.bottomMargin + params.topMargin;

            // Height left for the second child, e.g. 800 available, first child 100 with margins,
            // paddingTop 20 gives 680.
            int remainingHeight = availableHeight - offsetTop - paddingTop;
            View view1 = getChildAt(1);
            if (!scrollingEnabled) {
                // Without scrolling the second child may use at most the height left below the first.
                int spec = MeasureSpec.makeMeasureSpec(remainingHeight, MeasureSpec.AT_MOST);

                heightMeasureSpec = spec;
            }
            // Only children 0 and 1 are measured again here; any later child keeps the size
            // FrameLayout gave it.
            specializedChild = view1;
        }

        LayoutParams layout = (LayoutParams) specializedChild.getLayoutParams();
        measureChild(specializedChild, widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = specializedChild.getMeasuredHeight();
        int newHeight = measuredHeight + layout.topMargin + layout.bottomMargin;

        // Width comes from FrameLayout's pass. Height never drops below the spec size, e.g. 800
        // available with content 100 + 300 + 20 stays 800, while a 900-tall second child with
        // scrolling on gives 1020.
        setMeasuredDimension(
                getMeasuredWidth(),
                Math.max(
                        availableHeight,
                        offsetTop + newHeight + paddingTop
                ));
    }

    /**
     * Neither setter requests a new layout, so a change shows only on the next measure and layout
     * pass.
     */
    public void setPaddingTop(int value) {
        paddingTop = value;
    }

    public void setScrollingEnabled(boolean value) {
        scrollingEnabled = value;
    }

    public VerticalStackLayout(Context context) {
        super(context);
    }
}
