/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.ui.conversation.activity;

import android.app.Activity;

import io.norrozo.devkit.api.conversation.Message;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Picks attachments; the stand-in keeps what it is handed. */
public class MobiComAttachmentSelectorActivity extends Activity {
    public final List<Object> results = new ArrayList<>();

    public static Object k(MobiComAttachmentSelectorActivity activity, Object activityResult) {
        activity.results.add(activityResult);
        return Unit.INSTANCE;
    }

    public static Object i(MobiComAttachmentSelectorActivity activity, List<Message> messages) {
        activity.results.addAll(messages);
        return Unit.INSTANCE;
    }
}
