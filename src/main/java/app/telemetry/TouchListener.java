/*
 * Combines view-hierarchy and focus callbacks with accessors for captured touch-down samples,
 * their count and a stopped flag.
 */
package app.telemetry;

import android.view.View;
import android.view.ViewGroup;

public interface TouchListener extends ViewGroup.OnHierarchyChangeListener, View.OnFocusChangeListener {
    public TouchCaptureManager.TouchSample getDownEvent();

    public TouchCaptureManager.TouchSample peekDownEvent();

    public int getDownEventCount();

    boolean isStopped();
}
