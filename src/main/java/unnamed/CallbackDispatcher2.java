/*
 * Receives ViewPager2 page-change events and routes them by the mode byte. Mode 0 holds an
 * ArrayList of callbacks and forwards all three events to each one in list order. Mode 1 calls
 * PageChangeHandler.handle(false) on scroll-state changes and page selection. Any other mode
 * updates the RewardsInfoFragment toolbar title for the selected position. The no-argument
 * constructor creates the mode-0 list; the two-argument constructor takes any target, which must
 * match the type its mode casts to.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.dramenix.gameservices.feature.rewards.ui.RewardsInfoFragment;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher2 extends ViewPager2.OnPageChangeCallback {
    // 0: target is a list of callbacks to dispatch to; other modes wrap a single target.
    public final byte mode;
    public final Object target;

    @Override
    public void onPageScrollStateChanged(int state) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    // An ArrayList iterator throws ConcurrentModificationException if a callback
                    // changes the list mid-loop. That is turned into a reported failure, and
                    // callbacks later in the list miss this event.
                    ErrorHelper.failWithCause("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            case 1:
                ((PageChangeHandler) target).handle(false);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only mode 0 reacts to scrolling; the other modes ignore it.
        switch (mode) {
            case 0:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    ErrorHelper.failWithCause("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        byte mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) target) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    ErrorHelper.failWithCause("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            case 1:
                ((PageChangeHandler) target).handle(false);
                return;
            default:
                ((RewardsInfoFragment) target).updateToolbarTitle(position);
                return;
        }
    }

    /**
     * A target that does not match the mode causes a ClassCastException at the first event that
     * mode handles.
     */
    public CallbackDispatcher2(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    public CallbackDispatcher2() {
        this.mode = (byte) 0;
        this.target = new ArrayList<>(3);
    }
}
