/*
 * Stand-in for the swipe-reveal row layout (com.apachat.swipereveallayout), which no registry this
 * build reaches serves. It replaces the library's SwipeLayout with only the members the app calls:
 * a FrameLayout whose first child is the hidden action and whose last child is the row; d(animate)
 * closes the row over the action, and the listener hears it.
 */
package com.apachat.swipereveallayout.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    /** Told when the row has closed or opened. */
    public interface SwipeListener {
        void onClosed(SwipeLayout view);

        void onOpened(SwipeLayout view);

        void onSlide(SwipeLayout view, float slideOffset);
    }

    private SwipeListener swipeListener;
    private boolean opened;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /** Closes the row over the action (the library's close(boolean)). */
    public void d(boolean animation) {
        moveRow(false);
    }

    private void moveRow(boolean open) {
        opened = open;
        if (getChildCount() > 1) {
            View row = getChildAt(getChildCount() - 1);
            View action = getChildAt(0);
            row.setTranslationX(open ? -action.getWidth() : 0f);
        }
        if (swipeListener != null) {
            swipeListener.onSlide(this, open ? 1f : 0f);
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }
}
