package app.telemetry;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

// Installs itself as a window's callback, reports touch and focus events to the tracker
// and forwards everything to the window's original callback.
class WindowCallbackWrapper implements Window.Callback {

    /**
     * Callback that was on the attached window before this wrapper replaced it; null when
     * detached, and every forwarding method checks it, so a detached wrapper answers with false,
     * null or nothing.
     */
    Window.Callback delegate;
    /**
     * Set once by the constructor and never null-checked, so a null listener makes the first touch
     * or focus change throw.
     */
    ActivityTracker touchListener;

    /**
     * Used by set() to detect a repeat attach to the same window, and by clear() to know where to
     * put the delegate back.
     */
    Window attachedWindow;

    
    public WindowCallbackWrapper(ActivityTracker listener) {
        touchListener = listener;
    }

    
    // Restores the original callback on the window this wrapper was attached to.
    public synchronized void clear() {
        // If the wrapper was never attached, there is no window to restore.
        if (attachedWindow != null) {
            attachedWindow.setCallback(delegate);
        }
        // After this, all dispatch methods fall back to their defaults until set() is called
        // again.
        delegate = null;
        attachedWindow = null;
    }

    
    // Moves the wrapper to the activity's window, unless it is already attached there.
    public synchronized void set(Activity activity) {
        Window window = activity.getWindow();
        // Identity check that guards against attaching twice: the window's callback would already
        // be this wrapper, so the delegate would become the wrapper itself and every forwarded
        // call would recurse forever.
        if (attachedWindow == window) {
            return;
        }

        // Restores the previous window's callback first; otherwise that window would keep sending
        // events here while the delegate belongs to the new window.
        clear();

        attachedWindow = window;
        // Must be read before setCallback(this), because afterwards getCallback() would return
        // this wrapper.
        delegate = window.getCallback();
        window.setCallback(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // False means unhandled, which is also the answer while detached.
        return (delegate != null) && delegate.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return (delegate != null) && delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The tracker only sees touches while attached, and it sees each one before the delegate;
        // its result is ignored and the delegate's result is returned.
        if (delegate != null) {
            touchListener.dispatchTouchEvent(event);
            return delegate.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return (delegate != null) && delegate.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return (delegate != null) && delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return (delegate != null) && delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // Null tells the window to use its default panel view.
        if (delegate != null) {
            return delegate.onCreatePanelView(featureId);
        }
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return (delegate != null) && delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return (delegate != null) && delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return (delegate != null) && delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return (delegate != null) && delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (delegate != null) {
            delegate.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onContentChanged() {
        if (delegate != null) {
            delegate.onContentChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Unlike touches, focus changes reach the tracker even when no delegate is set.
        touchListener.onWindowFocusChanged(hasFocus);
        if (delegate != null) {
            delegate.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (delegate != null) {
            delegate.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (delegate != null) {
            delegate.onDetachedFromWindow();
        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (delegate != null) {
            delegate.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return (delegate != null) && delegate.onSearchRequested(searchEvent);
    }

    @Override
    public boolean onSearchRequested() {
        return (delegate != null) && delegate.onSearchRequested();
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Returning null while detached lets the window start its default action mode.
        if (delegate != null) {
            return delegate.onWindowStartingActionMode(callback);
        }
        return null;
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        // The typed overload is forwarded separately, because the window may call either one.
        if (delegate != null) {
            return delegate.onWindowStartingActionMode(callback, type);
        }
        return null;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (delegate != null) {
            delegate.onActionModeStarted(mode);
        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (delegate != null) {
            delegate.onActionModeFinished(mode);
        }
    }
}
