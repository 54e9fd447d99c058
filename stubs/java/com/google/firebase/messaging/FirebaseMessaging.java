/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes call, and analytics/messaging are not rebuilt here: this class has
 * only the members the app calls and talks to no server.
 */
package com.google.firebase.messaging;

/**
 * Push messaging. Its two component providers answer null: no transport factory and no
 * message-dispatch factory are set up here, so messages are not sent on.
 */
public final class FirebaseMessaging {
    private FirebaseMessaging() {
    }

    public static Object l() {
        return null;
    }

    public static Object f() {
        return null;
    }
}
