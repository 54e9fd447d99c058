/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The crash reporter's task chaining: the next step runs once the previous task is done. */
public class CrashlyticsWorker {
    public static Object d(Runnable step, Task task) {
        step.run();
        return Tasks.forResult(null);
    }

    public static Object e(SuccessContinuation continuation, Task task) throws Exception {
        if (task.isSuccessful()) {
            return continuation.then(task.getResult());
        }
        return Tasks.forException(task.getException());
    }
}
