/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer). The served af-android-sdk versions
 * lack members the app calls (registerSessionReadyListener, performDeepLinking(String, boolean),
 * the com.appsflyer.share listener types), and attribution is not rebuilt here: this class has only
 * the members the app calls, records what it is given in memory and talks to no server.
 */
package com.appsflyer.share.deeplink;

/** The outcome of resolving one deep link: the link when found, an error text otherwise. */
public final class DeepLinkResult {
    public enum Status {
        FOUND,
        NOT_FOUND,
        ERROR
    }

    private final Status status;
    private final String deepLink;
    private final String error;

    public DeepLinkResult(Status status, String deepLink, String error) {
        this.status = status;
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() { return status; }
    public String getDeepLink() { return deepLink; }
    public String getError() { return error; }
}
