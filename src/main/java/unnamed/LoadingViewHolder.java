/*
 * Holds the three views of a loading row (a container, a title text view and a shimmer layout) as
 * references fixed at construction.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingViewHolder {
    public final LinearLayout container;
    public final TextView titleView;
    public final ShimmerFrameLayout shimmerLayout;

    public LoadingViewHolder(LinearLayout container, TextView titleView, ShimmerFrameLayout shimmerLayout) {
        this.container = container;
        this.titleView = titleView;
        this.shimmerLayout = shimmerLayout;
    }
}
