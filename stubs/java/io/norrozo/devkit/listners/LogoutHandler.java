/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.devkit.listners;

import android.content.Context;

public interface LogoutHandler {
    void onSuccess(Context context);

    void onFailure(Exception exception);
}
