/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

import kotlin.Unit;

/** The crash reporter's core: keys, logs and non-fatal errors are dropped here. */
public class CrashlyticsCore {
    public static Object h(CrashlyticsCore core, Map<String, String> keys) {
        return Unit.INSTANCE;
    }

    public static Object c(CrashlyticsCore core, Throwable error) {
        return Unit.INSTANCE;
    }

    public static Object d(CrashlyticsCore core, String message) {
        return Unit.INSTANCE;
    }

    public static Object i(CrashlyticsCore core, Throwable error, Map<String, String> keys) {
        return Unit.INSTANCE;
    }
}
