/*
 * Stand-in for the Optimove mobile SDK (com.optimove.android), which no registry this build
 * reaches serves. It replaces the SDK class of the same name with only the members the app calls;
 * it keeps the install's user association and push token in the app's private preferences and
 * talks to no server.
 */
package com.optimove.android.optimobile;

import android.content.Context;
import android.content.SharedPreferences;

/** Ties this install to a user and to a push token. */
public final class Optimobile {
    private static final String PREFS = "optimobile_install";
    private static final String KEY_USER = "user_identifier";
    private static final String KEY_TOKEN = "push_token";
    private static final String KEY_TOKEN_TYPE = "push_token_type";

    private Optimobile() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void associateUserWithInstall(Context context, String userIdentifier) {
        prefs(context).edit().putString(KEY_USER, userIdentifier).apply();
    }

    public static void clearUserAssociation(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }

    public static String getCurrentUserIdentifier(Context context) {
        return prefs(context).getString(KEY_USER, null);
    }

    public static void pushTokenStore(Context context, PushTokenType type, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).putString(KEY_TOKEN_TYPE, type.name()).apply();
    }

    /**
     * Asks the push service for this device's token and stores it when it comes. No push service
     * runs here, so no token comes; a token stored earlier stays.
     */
    public static void pushRequestDeviceToken(Context context) {
        context.getClass();
    }

    public static void pushUnregister(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).remove(KEY_TOKEN_TYPE).apply();
    }

    public static String getPushToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }
}
