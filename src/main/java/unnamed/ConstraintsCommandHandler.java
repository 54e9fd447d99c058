/*
 * Keeps the start id it was given and a ConstraintsTracker built from the work graph's
 * workSpecInfo; TAG comes from WorkManagerLogger.tagFor.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {

    public static final String TAG;

    public final ConstraintsTracker constraintsTracker;
    public final int startId;

    public ConstraintsCommandHandler(Context context, int startId, WorkGraph workGraph) {
        this.startId = startId;
        WorkSpecInfo workSpec = workGraph.workSpecInfo;
        // The tracker gets null as its third argument.
        this.constraintsTracker = new ConstraintsTracker(context, workSpec, null);
    }

    static {
        String tag = WorkManagerLogger.tagFor("ConstraintsCmdHandler");

        TAG = tag;
    }

}
