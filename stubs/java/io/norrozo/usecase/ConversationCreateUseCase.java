/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.usecase;

import android.content.Context;

import io.norrozo.callbacks.KMStartChatHandler;
import io.norrozo.callbacks.KmStartConversationHandler;

import kotlin.Unit;

/** Its Companion reports a failed conversation start to whichever handlers were given. */
public final class ConversationCreateUseCase {
    public static final class Companion {
        private Companion() {
        }

        public static Object c(KmStartConversationHandler conversationHandler, Context context, KMStartChatHandler chatHandler, Exception error) {
            if (conversationHandler != null) {
                conversationHandler.onFailure(null, error);
            }
            if (chatHandler != null) {
                chatHandler.onFailure(null, context);
            }
            return Unit.INSTANCE;
        }

        public static Object b(KmStartConversationHandler conversationHandler, Context context, KMStartChatHandler chatHandler, Exception error) {
            return c(conversationHandler, context, chatHandler, error);
        }
    }
}
