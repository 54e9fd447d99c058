/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/** Hooks crash reporting to remote config once that arrives; here there is nothing to hook. */
public class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, Provider remoteConfig) {
    }
}
