/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.norrozo.callbacks.KMLoginHandler;
import io.norrozo.callbacks.KMLogoutHandler;
import io.norrozo.callbacks.KmCallback;
import io.norrozo.devkit.api.account.register.RegistrationResponse;
import io.norrozo.ui.conversation.activity.ConversationActivity;
import io.norrozo.users.KMUser;

/**
 * The SDK entry point. The session (app id, logged-in user, conversation count) is kept in the
 * app's private preferences; every callback is answered at once on the calling thread.
 */
public final class Norrozo {
    private static final String PREFS = "norrozo_session";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CONVERSATIONS = "conversations";

    private Norrozo() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String appId) {
        prefs(context).edit().putString(KEY_APP_ID, appId).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).getString(KEY_USER_ID, null) != null;
    }

    public static void login(Context context, KMUser user, KMLoginHandler handler) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_APP_ID, null) == null) {
            handler.onFailure(null, new IllegalStateException("Norrozo.init() must be called before login"));
            return;
        }
        String userId = user.getUserId();
        if (userId == null || userId.isEmpty()) {
            handler.onFailure(null, new IllegalArgumentException("user id is empty"));
            return;
        }
        prefs.edit().putString(KEY_USER_ID, userId).apply();
        handler.onSuccess(new RegistrationResponse(userId), context);
    }

    public static void logout(Context context, KMLogoutHandler handler) {
        prefs(context).edit().remove(KEY_USER_ID).remove(KEY_CONVERSATIONS).apply();
        handler.onSuccess(context);
    }

    /** Opens the conversation the builder describes and answers with its id. */
    public static void a(KmConversationBuilder builder, Context context, KmCallback callback) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getString(KEY_USER_ID, null) == null) {
            if (callback != null) {
                callback.onFailure("User is not logged in");
            }
            return;
        }
        int conversationId = prefs.getInt(KEY_CONVERSATIONS, 0) + 1;
        prefs.edit().putInt(KEY_CONVERSATIONS, conversationId).apply();
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_CONVERSATION_ID, conversationId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onSuccess(conversationId);
        }
    }
}
