/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.ui.conversation.activity;

import android.app.Activity;
import android.view.View;

/** Shows one image; the stand-in passes the window insets through unchanged. */
public class FullScreenImageActivity extends Activity {
    public static <T> T i(FullScreenImageActivity activity, View view, T insets) {
        return insets;
    }
}
