/*
 * Stand-in for an internal class of the AppsFlyer attribution SDK (com.appsflyer.internal), named
 * as the merged classes in unnamed/ call it (the served SDK has other internal names). Only the
 * called members; attribution is not rebuilt: nothing is sent anywhere.
 */
package com.appsflyer.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** The SDK's task executor: tasks run on the executor given, or on the calling thread. */
public class AFj1qSDK implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }

    public static void d(AFj1qSDK executor, AFi1aSDK helper, Runnable task) {
        executor.execute(task);
    }

    public static void c(ExecutorService executor, AFj1qSDK outer, Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            outer.execute(task);
        }
    }
}
