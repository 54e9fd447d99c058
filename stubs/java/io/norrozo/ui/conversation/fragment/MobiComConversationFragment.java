/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.ui.conversation.fragment;

import androidx.fragment.app.Fragment;

import io.norrozo.devkit.api.conversation.Message;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The conversation view: the stand-in keeps the data and messages it is handed. */
public class MobiComConversationFragment extends Fragment {
    public final List<Object> loaded = new ArrayList<>();
    public boolean refreshed;

    public void onLoadFinished(Object loader, Object data) {
        loaded.add(data);
    }

    public static Object n(MobiComConversationFragment fragment) {
        fragment.refreshed = true;
        return Unit.INSTANCE;
    }

    public static class DownloadConversation {
        public final List<Message> downloaded = new ArrayList<>();

        public static Object b(DownloadConversation task, Message message) {
            task.downloaded.add(message);
            return Unit.INSTANCE;
        }
    }
}
