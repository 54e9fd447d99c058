/*
 * Navigation rail that uses the rail icon margin dimension as its default item margin. It also
 * lets an unspecified height spec stretch the measured height.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.dramenix.gameservices.R;

public final class NavigationRailMeasured extends NavigationRailBase {
    public NavigationRailMeasured(Context context) {
        super(context);
    }

    @Override
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is MeasureSpec.UNSPECIFIED, where the size is only a hint. Taking the maximum
        // keeps the rail at least that tall. Example: a measured height of 300 with a hint of 800
        // becomes 800. In EXACTLY and AT_MOST modes the superclass result stands.
        if (heightMode == 0) {
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int measuredHeight = getMeasuredHeight();
            setMeasuredDimension(getMeasuredWidthAndState(), Math.max(measuredHeight, heightSize));
        }
    }
}
