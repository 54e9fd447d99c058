/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.callbacks;

import android.content.Context;

public interface KMStartChatHandler {
    void onSuccess(Object channel, Context context);

    void onFailure(Object channel, Context context);
}
