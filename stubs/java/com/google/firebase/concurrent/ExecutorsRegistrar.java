/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes call, and analytics/messaging are not rebuilt here: this class has
 * only the members the app calls and talks to no server.
 */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The shared executors of the Firebase components, created on first use: background (f), lite (c),
 * blocking (h) and the scheduler (b).
 */
public final class ExecutorsRegistrar {
    private static ScheduledExecutorService background;
    private static ScheduledExecutorService lite;
    private static ScheduledExecutorService blocking;
    private static ScheduledExecutorService scheduler;

    private ExecutorsRegistrar() {
    }

    public static synchronized ScheduledExecutorService f() {
        if (background == null) {
            background = Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return background;
    }

    public static synchronized ScheduledExecutorService c() {
        if (lite == null) {
            lite = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
        }
        return lite;
    }

    public static synchronized ScheduledExecutorService h() {
        if (blocking == null) {
            blocking = Executors.newScheduledThreadPool(4);
        }
        return blocking;
    }

    public static synchronized ScheduledExecutorService b() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }
}
