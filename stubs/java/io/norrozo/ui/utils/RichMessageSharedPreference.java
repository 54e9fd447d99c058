/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.ui.utils;

import kotlin.Unit;

/** Rich-message settings of the chat; the stand-in keeps none. */
public final class RichMessageSharedPreference {
    private RichMessageSharedPreference() {
    }

    public static Object a() {
        return Unit.INSTANCE;
    }
}
