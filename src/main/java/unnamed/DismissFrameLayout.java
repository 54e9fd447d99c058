/*
 * A content frame that offers key events to its owner record first and treats a touch-down outside
 * its own bounds as a request to dismiss the owner's first item.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DismissFrameLayout extends ContentFrameLayout {
    public final ListenerRecord owner;


    public DismissFrameLayout(ListenerRecord owner, ThemedContext context) {
        this.owner = owner;
        super(context);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The owner sees the key first; normal view dispatch runs only when the owner does not
        // consume it.
        if (this.owner.handleKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is tested; with a
        // width of 100, x = 106 dismisses while x = 105 does not.
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down outside the bounds (with a small slop) closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                ListenerRecord owner = this.owner;
                owner.dismiss(owner.getItem(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(FragmentUtils.getDrawable(getContext(), i));
    }
}
