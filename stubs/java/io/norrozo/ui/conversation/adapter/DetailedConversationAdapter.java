/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.ui.conversation.adapter;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;

/** The message list adapter; its one click handler closes the dialog it belongs to. */
public final class DetailedConversationAdapter {
    private DetailedConversationAdapter() {
    }

    public static Object c(Dialog dialog, View view) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
