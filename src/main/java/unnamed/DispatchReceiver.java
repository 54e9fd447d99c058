/*
 * A broadcast receiver whose kind byte decides what a received broadcast does with the target,
 * which is cast to a different type for each kind. Kind 0 notifies a time helper, kind 1 converts
 * the intent and dispatches it through a callback, and kind 2 forwards non-null intents. Any other
 * kind posts work to an executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.Executor;

public final class DispatchReceiver extends BroadcastReceiver {
    public final byte kind;
    public final Object target;

    public DispatchReceiver(Object target, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TimeUtils) target).onBroadcastReceived();
                break;
            case 1:
                ReceiverCallback delegate = (ReceiverCallback) target;
                // Skips the sticky broadcast that Android replays at registration, so that only
                // broadcasts sent afterward are converted. Conversion uses the delegate's filter,
                // flags and current receivers.
                if (!isInitialStickyBroadcast()) {
                    List deferred = delegate.getReceivers();
                    delegate.dispatch(ReceiverUtils.fromIntent(context, intent, delegate.filter, delegate.flags, deferred));
                }
                break;
            case 2:
                if (intent != null) {
                    ((IntentListener) target).onIntent(intent);
                }
                break;
            default:
                // Queues a task built from this receiver and the context on the holder's executor
                // instead of doing the work inside onReceive.
                Executor prefetchExecutor = (Executor) ((ExecutorHolder) target).executor;
                prefetchExecutor.execute(new HeroImageScaler(this, context, (byte) 16));
                return;
        }
    }
}
