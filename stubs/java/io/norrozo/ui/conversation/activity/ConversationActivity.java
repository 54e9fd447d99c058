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

/** The chat screen: the stand-in shows nothing and keeps the messages it is handed. */
public class ConversationActivity extends Activity {
    public static final String EXTRA_CONVERSATION_ID = "io.norrozo.CONVERSATION_ID";

    public final List<Message> messages = new ArrayList<>();

    public static Object i(ConversationActivity activity, List<Message> received) {
        activity.messages.addAll(received);
        return Unit.INSTANCE;
    }
}
