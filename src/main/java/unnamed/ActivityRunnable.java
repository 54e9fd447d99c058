/*
 * Runnable that performs one of two actions on a fragment activity, chosen by the kind byte fixed
 * at construction.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

public final class ActivityRunnable
        implements Runnable {
    public final byte kind;
    public final FragmentActivity activity;

    public ActivityRunnable(FragmentActivity activity,
                            byte kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 refreshes the activity's options menu through invalidateMenu; any other kind
        // value passes the activity to ComponentActivity.g instead.
        switch (this.kind) {
            case 0: {
                int initValue = ComponentActivity.d;
                this.activity.invalidateMenu();
                return;
            }
            default:
                ComponentActivity.g(this.activity);
                return;
        }
    }
}
