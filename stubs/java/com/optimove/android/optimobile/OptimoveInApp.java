/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. It replaces the SDK class of the same name with only the members the app calls;
 * it keeps the install's user association and push token in the app's private preferences and
 * talks to no server.
 */
package com.optimove.android.optimobile;

import android.content.Context;

import org.json.JSONObject;

/** In-app messaging: keeps the handler that buttons with a deep link are handed to. */
public final class OptimoveInApp {
    private static final OptimoveInApp INSTANCE = new OptimoveInApp();

    private InAppDeepLinkHandlerInterface deepLinkHandler;

    private OptimoveInApp() {
    }

    public interface InAppDeepLinkHandlerInterface {
        void handle(Context context, InAppButtonPress buttonPress);
    }

    /** What a pressed in-app button carries. */
    public static final class InAppButtonPress {
        private final JSONObject deepLinkData;
        private final int messageId;

        public InAppButtonPress(JSONObject deepLinkData, int messageId) {
            this.deepLinkData = deepLinkData;
            this.messageId = messageId;
        }

        public JSONObject getDeepLinkData() { return deepLinkData; }
    }

    public static OptimoveInApp getInstance() {
        return INSTANCE;
    }

    public void setDeepLinkHandler(InAppDeepLinkHandlerInterface handler) {
        this.deepLinkHandler = handler;
    }

    /** Fetches in-app messages for display; the stand-in has none to fetch. */
    public static void b(OptimoveInApp inApp) {
    }

    /** A button press with a deep link goes to the handler, if one is set. */
    public boolean handleButtonPress(Context context, InAppButtonPress buttonPress) {
        InAppDeepLinkHandlerInterface handler = deepLinkHandler;
        if (handler == null) {
            return false;
        }
        handler.handle(context, buttonPress);
        return true;
    }
}
