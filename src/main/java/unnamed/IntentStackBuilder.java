/*
 * Builds an ordered back stack of activity intents and launches it in one call. Adding an intent
 * first inserts the chain of parent activities declared for its component, so parents come before
 * the child in the list. startActivities hands the whole array to the context, with extra flags on
 * a copy of the root intent. Iterating walks the intents in launch order.
 */
package unnamed;

import androidx.core.app.NavUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class IntentStackBuilder
        implements Iterable<Intent> {

    public final ArrayList<Intent> intents;
    public final Context context;

    public IntentStackBuilder(Context context) {
        super();
        this.intents = new ArrayList<Intent>();
        this.context = context;
    }

    public final void addIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent with no explicit component is resolved through the package manager. If that
        // also yields none, no parents are added, but the intent is still appended.
        component = component != null ? component : intent.resolveActivity(this.context.getPackageManager());
        if (component != null) {
            addParentActivities(component);
        }

        this.intents.add(intent);
    }

    public final void addParentActivities(ComponentName name) {
        Context context = this.context;
        ArrayList<Intent> intents = this.intents;
        // Every parent is inserted at this fixed index, so each older ancestor ends up before the
        // one found earlier. For a child C whose parent is B and grandparent is A, the list gains
        // B and then A at the same spot, leaving A, B, and C is appended after them.
        int insertAt = intents.size();

        try {
            // The walk stops at the first component with no declared parent. A component the
            // package manager does not know is logged and rethrown as IllegalArgumentException.
            for (Intent parent = NavUtils.getParentActivityIntent(context, name); parent != null; parent = NavUtils.getParentActivityIntent(context, parent.getComponent())) {
                intents.add(insertAt, parent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        ArrayList<Intent> intents = this.intents;
        // With an empty list only a warning is logged and nothing is started.
        if (intents.isEmpty()) {
            Logger2.warn("No intents added to TaskStackBuilder; cannot startActivities");
        } else {
            Intent[] intentArray = intents.toArray(new Intent[0]);
            // Only the first intent is copied and given the extra flags, so the intent stored in
            // the list is left unchanged.
            intentArray[0] = (new Intent(intentArray[0])).addFlags(268484608);
            this.context.startActivities(intentArray, null);
        }
    }

    @Override
    public final Iterator<Intent> iterator() {
        return this.intents.iterator();
    }
}
