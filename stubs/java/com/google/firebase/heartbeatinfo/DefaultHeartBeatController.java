/*
 * Stand-in for Firebase (com.google.firebase). The served Firebase AARs have no members under the
 * R8 names the merged classes in unnamed/ call, and crash reporting, sessions and messaging are not
 * rebuilt here: this class has only the called members and talks to no server.
 */
package com.google.firebase.heartbeatinfo;

/** Records on which days the app ran; the stand-in stores none and reports none. */
public class DefaultHeartBeatController {
    public static Object a(DefaultHeartBeatController controller) {
        return null;
    }

    public static Object d(DefaultHeartBeatController controller) {
        return "";
    }
}
