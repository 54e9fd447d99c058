/*
 * Touch listener whose answer depends only on the variant byte: variants 0 and 1 consume every
 * touch event by returning true, and any other value returns false so the event passes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantTouchListener implements View.OnTouchListener {
    public final byte variant;

    public ConstantTouchListener(byte variant) {
        this.variant = variant;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.variant) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
