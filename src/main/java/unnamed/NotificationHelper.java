/*
 * Posts notifications either directly through NotificationManager or through a side channel,
 * depending on a flag in the notification's extras. Side-channel posts are queued as a
 * NotificationTask on one NotificationSideChannel shared by all instances, which is created on
 * first use under sideChannelLock. The direct notification with the same id is then cancelled.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {

    public static HashSet enabledPackages;
    public static final Object enabledListenersLock;
    public static final Object sideChannelLock;
    public static String enabledListenerPackages;
    public static NotificationSideChannel sideChannelManager;
    public final Context context;
    public final NotificationManager notificationManager;

    static
    {
        enabledListenersLock = new Object();
        enabledPackages = new HashSet();
        sideChannelLock = new Object();
    }

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final void postNotification(int id, Notification notification) {
        // Missing extras or a missing flag both mean a direct post.
        boolean useSideChannel = notification.extras != null
                && notification.extras.getBoolean("android.support.useSideChannel");

        if (!useSideChannel) {
            notificationManager.notify(null, id, notification);
            return;
        }

        NotificationTask task = new NotificationTask(context.getPackageName(), id, notification);

        synchronized (sideChannelLock) {
            // Built from the application context, so the shared channel does not keep the caller's
            // context.
            if (sideChannelManager == null) {
                sideChannelManager = new NotificationSideChannel(context.getApplicationContext());
            }
            NotificationSideChannel channel = sideChannelManager;
            // The task goes to the channel's handler as message 0 while the lock is held.
            channel.handler.obtainMessage(0, task).sendToTarget();
        }

        // Runs after queuing and cancels only the untagged notification with this id.
        notificationManager.cancel(null, id);
    }

}
