/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo;

import android.content.Context;

import io.norrozo.callbacks.KmCallback;

import java.util.List;

/** Describes the conversation to open: team, bots and assignee. */
public class KmConversationBuilder {
    private final Context context;
    private String teamId;
    private List<String> botIds;
    private String conversationAssignee;

    public KmConversationBuilder(Context context) {
        this.context = context;
    }

    public KmConversationBuilder setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    public KmConversationBuilder setBotIds(List<String> botIds) {
        this.botIds = botIds;
        return this;
    }

    public KmConversationBuilder setConversationAssignee(String conversationAssignee) {
        this.conversationAssignee = conversationAssignee;
        return this;
    }

    public void launchConversation(KmCallback callback) {
        Norrozo.a(this, context, callback);
    }
}
