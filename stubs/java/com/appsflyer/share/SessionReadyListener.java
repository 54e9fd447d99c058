/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer). The served af-android-sdk versions
 * lack members the app calls (registerSessionReadyListener, performDeepLinking(String, boolean),
 * the com.appsflyer.share listener types), and attribution is not rebuilt here: this class has only
 * the members the app calls, records what it is given in memory and talks to no server.
 */
package com.appsflyer.share;

public interface SessionReadyListener {
    void onSessionReady();
}
