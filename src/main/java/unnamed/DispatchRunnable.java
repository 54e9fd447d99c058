/*
 * Packs one deferred call into a Runnable, so it can be run later. The call is a typeface change,
 * a bottom-sheet update, a work-graph intent or a foreground notification. The variant byte picks
 * the call that run makes, and first, second and number carry its arguments.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DispatchRunnable implements Runnable {
    /**
     * 0 applies a typeface, 1 updates the bottom sheet and 2 hands an intent to the work graph.
     * Any other value posts a notification.
     */
    public final byte variant;
    public final Object first;
    public final Object second;
    public final int number;

    /**
     * Variant 1 stores the behavior in second and the view in first, which is the order run casts
     * them back.
     */
    public DispatchRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.variant = 1;
        this.second = bottomSheetBehavior;
        this.first = view;
        this.number = i;
    }

    /**
     * The casts in run must match what is stored here. Variant 0 needs a TextView in first and a
     * Typeface in second. Variant 2 needs a WorkGraph in first and an Intent in second. Otherwise
     * run throws ClassCastException.
     */
    public DispatchRunnable(byte b, int i, Object obj, Object obj2) {
        this.variant = b;
        this.first = obj;
        this.second = obj2;
        this.number = i;
    }

    /**
     * Variant 3 falls to the default branch of run, which posts the notification under id number.
     */
    public DispatchRunnable(SystemForegroundService systemForegroundService, int i, Notification notification) {
        this.variant = 3;
        this.second = systemForegroundService;
        this.number = i;
        this.first = notification;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.variant;
        Object obj = this.second;
        int i = this.number;
        Object obj2 = this.first;
        switch (b) {
            case 0:
                TypefaceHelper.applyTypeface((TextView) obj2, (Typeface) obj, i);
                break;
            case 1:
                ((BottomSheetBehavior) obj).R(i, (View) obj2, false);
                break;
            case 2:
                ((WorkGraph) obj2).handle(i, (Intent) obj);
                break;
            default:
                ((SystemForegroundService) obj).v.notify(i, (Notification) obj2);
                break;
        }
    }
}
