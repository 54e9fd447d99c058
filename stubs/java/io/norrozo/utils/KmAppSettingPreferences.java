/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.utils;

import kotlin.Unit;

/** App settings of the chat; the stand-in keeps none. */
public final class KmAppSettingPreferences {
    private KmAppSettingPreferences() {
    }

    public static Object a() {
        return Unit.INSTANCE;
    }

    public static Object b() {
        return Unit.INSTANCE;
    }
}
