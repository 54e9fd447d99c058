/*
 * Stand-in for the AppsFlyer attribution SDK (com.appsflyer). The served af-android-sdk versions
 * lack members the app calls (registerSessionReadyListener, performDeepLinking(String, boolean),
 * the com.appsflyer.share listener types), and attribution is not rebuilt here: this class has only
 * the members the app calls, records what it is given in memory and talks to no server.
 */
package com.appsflyer;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.share.SessionReadyListener;
import com.appsflyer.share.deeplink.DeepLinkListener;
import com.appsflyer.share.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The process-wide attribution client. */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** One logged event: its name and values. */
    public static final class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    private final List<LoggedEvent> loggedEvents = new ArrayList<>();
    private String devKey;
    private String customerUserId;
    private String outOfStore;
    private boolean started;
    private SessionReadyListener sessionReadyListener;
    private DeepLinkListener deepLinkListener;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public synchronized void start(Context context) {
        if (devKey == null) {
            return;
        }
        started = true;
        if (sessionReadyListener != null) {
            sessionReadyListener.onSessionReady();
        }
    }

    public synchronized void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public synchronized void setOutOfStore(String store) {
        outOfStore = store;
    }

    public synchronized void registerSessionReadyListener(SessionReadyListener listener) {
        sessionReadyListener = listener;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(new LoggedEvent(eventName, eventValues == null ? Collections.emptyMap() : new HashMap<>(eventValues)));
    }

    /** The link is resolved on this device: a link with a scheme is found, anything else is an error. */
    public void performDeepLinking(String link, boolean isDeferred) {
        DeepLinkListener listener;
        synchronized (this) {
            listener = deepLinkListener;
        }
        if (listener == null) {
            return;
        }
        Uri uri = Uri.parse(link);
        if (uri.getScheme() != null) {
            listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, link, null));
        } else {
            listener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, null, "not a link: " + link));
        }
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
