/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/** Takes the native crash component once it arrives; here there is none to take. */
public class CrashlyticsNativeComponentDeferredProxy {
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider component) {
    }
}
