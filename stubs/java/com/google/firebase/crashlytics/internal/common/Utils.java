/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Lets a waiting thread go once a task has finished. */
public final class Utils {
    private Utils() {
    }

    public static Object a(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
