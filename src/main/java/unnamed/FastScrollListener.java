/*
 * Recomputes scrollbar visibility and thumb geometry on every RecyclerView scroll and stores them
 * on the shared ScrollbarController. A bar is needed when the content range exceeds the view size
 * and the view is at least minimumRange. If neither bar is needed, the controller goes to state 0.
 * Otherwise the thumb values are updated, and a controller in state 0 or 1 is set to 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollListener extends ScrollCallback {
    public final ScrollbarController owner;

    public FastScrollListener(ScrollbarController owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        ScrollbarController scroller = this.owner;
        int minimumRange = scroller.minimumRange;
        int computeVerticalScrollRange = scroller.recyclerView.computeVerticalScrollRange();
        int height = scroller.viewHeight;
        boolean needVertical = computeVerticalScrollRange - height > 0 && height >= minimumRange;
        scroller.needVerticalScrollbar = needVertical;
        int computeHorizontalScrollRange = scroller.recyclerView.computeHorizontalScrollRange();
        int width = scroller.viewWidth;
        boolean needHorizontal = computeHorizontalScrollRange - width > 0 && width >= minimumRange;
        scroller.needHorizontalScrollbar = needHorizontal;
        if (!needVertical && !needHorizontal) {
            if (scroller.state != 0) {
                scroller.setState(0);
            }
        } else {
            if (needVertical) {
                float f = (float) height;
                // Scales the middle of the visible window into view coordinates. With height 1000,
                // range 4000 and offset 0, this gives (500 + 0) * 1000 / 4000 = 125. The range
                // exceeds height here, so the divisor is positive.
                scroller.verticalThumbCenterY = (int) (((f / 2.0f) + ((float) computeVerticalScrollOffset)) * f / computeVerticalScrollRange);
                // Thumb length is proportional to the visible fraction, in integer arithmetic, and
                // capped at the view height: 1000 * 1000 / 4000 = 250.
                scroller.verticalThumbHeight = Math.min(height, (height * height) / computeVerticalScrollRange);
            }
            // Reads the controller field just written, which holds the same value as
            // needHorizontal.
            if (scroller.needHorizontalScrollbar) {
                float f2 = (float) width;
                scroller.horizontalThumbCenterX = (int) (((f2 / 2.0f) + ((float) computeHorizontalScrollOffset)) * f2 / computeHorizontalScrollRange);
                scroller.horizontalThumbWidth = Math.min(width, (width * width) / computeHorizontalScrollRange);
            }
            byte state = scroller.state;
            // Other states are left alone, so only an idle or already visible bar moves to state
            // 1.
            if (state == 0 || state == 1) {
                scroller.setState(1);
            }
        }
    }
}
