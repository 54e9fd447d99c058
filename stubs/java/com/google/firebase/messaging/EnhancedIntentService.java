/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A service that handles each intent off the main thread; here each is marked done at once. */
public abstract class EnhancedIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void b(EnhancedIntentService service, Intent intent, TaskCompletionSource<Void> done) {
        done.trySetResult(null);
    }
}
