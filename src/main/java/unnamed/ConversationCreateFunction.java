/*
 * A single Function1 that stands for two callbacks, picked by the byte tag given at construction:
 * tag 0 calls ConversationCreateUseCase.Companion.c, and any other tag calls Companion.b. Both get
 * the captured conversation handler, context and chat handler, plus the invoke argument cast to
 * Exception, and their result is returned.
 */
package unnamed;

import android.content.Context;

import io.norrozo.callbacks.KMStartChatHandler;
import io.norrozo.callbacks.KmStartConversationHandler;
import io.norrozo.usecase.ConversationCreateUseCase;

import kotlin.jvm.functions.Function1;

public final class ConversationCreateFunction implements Function1 {
    public final KMStartChatHandler $chatHandler;
    public final Context $context;
    public final KmStartConversationHandler $conversationHandler;
    public final byte $r8$classId;

    public ConversationCreateFunction(KmStartConversationHandler kmStartConversationHandler, Context context, KMStartChatHandler kMStartChatHandler, byte b) {
        this.$r8$classId = b;
        this.$conversationHandler = kmStartConversationHandler;
        this.$context = context;
        this.$chatHandler = kMStartChatHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                // An argument that is not an Exception makes this cast throw ClassCastException.
                return ConversationCreateUseCase.Companion.c(this.$conversationHandler, this.$context, this.$chatHandler, (Exception) obj);
            default:
                return ConversationCreateUseCase.Companion.b(this.$conversationHandler, this.$context, this.$chatHandler, (Exception) obj);
        }
    }
}
