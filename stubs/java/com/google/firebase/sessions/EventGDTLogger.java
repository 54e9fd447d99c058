/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.sessions;

/** Hands session events to the transport; here they are dropped. */
public class EventGDTLogger {
    public static Object a(EventGDTLogger logger, SessionEvent event) {
        return null;
    }
}
