/*
 * Cancels pending input events on an activity's window when the activity stops, or hands lifecycle
 * events to a shared handler, depending on the kind byte. Kind 0 acts only on ON_STOP and ignores
 * every other event. Any other kind passes the activity, the lifecycle owner and the event to
 * ComponentActivity.b for every event.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ActivityStopObserver implements LifecycleEventObserver {
    public final byte kind;
    public final FragmentActivity activity;

    public ActivityStopObserver(FragmentActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, BackEvent event) {
        switch (kind) {
            case 0: {
                int i = ComponentActivity.d;
                FragmentActivity activity = this.activity;
                // Kind 0 does nothing for events other than ON_STOP. peekDecorView returns null
                // when no decor view exists yet, so a window that has no decor view is skipped
                // rather than forced to create one.
                if (event == BackEvent.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                        }
                    }
                    break;
                }
                break;
            }
            default: {
                ComponentActivity.b(this.activity, lifecycleOwner, event);
                break;
            }
        }
    }
}
