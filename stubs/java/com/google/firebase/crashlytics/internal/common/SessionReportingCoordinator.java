/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

/** Sends finished crash reports; here a sent report is one whose task succeeded. */
public class SessionReportingCoordinator {
    public static Object b(SessionReportingCoordinator coordinator, Task task) {
        return task.isSuccessful();
    }
}
