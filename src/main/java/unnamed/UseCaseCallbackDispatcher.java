/*
 * Adapts one TaskListener to the result and error callbacks of eight use cases, all behind a
 * single Function1 type. Each instance is fixed to one target by kind. Kinds 0 to 27 come in
 * groups of four per use case, and kind 28 plus the default branch cover GetDataUseCase. The
 * argument is cast to the type the target takes, and the target's return value is returned
 * unchanged.
 */
package unnamed;

import io.norrozo.callbacks.TaskListener;
import io.norrozo.commons.people.channel.Channel;
import io.norrozo.models.KmApiResponse;
import io.norrozo.ui.data.BusinessSettingsResponse;
import io.norrozo.ui.usecase.BusinessHoursDetailUseCase;
import io.norrozo.usecase.AutoSuggestionsUseCase;
import io.norrozo.usecase.ConversationFeedbackUseCase;
import io.norrozo.usecase.ConversationInfoUseCase;
import io.norrozo.usecase.DeleteConversationUseCase;
import io.norrozo.usecase.FaqUseCase;
import io.norrozo.usecase.GetBotTypeUseCase;
import io.norrozo.usecase.GetDataUseCase;
import io.norrozo.utils.APIResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Routes a use case result or error, together with the captured listener, to the matching
 * Companion handler chosen by {@code kind}.
 */
public final class UseCaseCallbackDispatcher implements Function1<Object, Object> {
    public final byte kind;
    public final TaskListener cb;

    public UseCaseCallbackDispatcher(TaskListener cb, byte kind) {
        super();
        this.kind = kind;
        this.cb = cb;
    }

    @Override
    public final Object invoke(Object obj) {
        // Even kinds take a value (an APIResult, a response object, a List or a String), and odd
        // kinds take an Exception. A value of the wrong type for the chosen kind throws
        // ClassCastException; for example, kind 4 must receive a BusinessSettingsResponse.
        switch (kind) {
            case 0:
                return AutoSuggestionsUseCase.Companion.d(cb, (APIResult) obj);
            case 1:
                return AutoSuggestionsUseCase.Companion.c(cb, (Exception) obj);
            case 2:
                return AutoSuggestionsUseCase.Companion.a(cb, (List) obj);
            case 3:
                return AutoSuggestionsUseCase.Companion.b(cb, (Exception) obj);
            case 4:
                return BusinessHoursDetailUseCase.Companion.a(cb, (BusinessSettingsResponse) obj);
            case 5:
                return BusinessHoursDetailUseCase.Companion.d(cb, (Exception) obj);
            case 6:
                return BusinessHoursDetailUseCase.Companion.c(cb, (APIResult) obj);
            case 7:
                return BusinessHoursDetailUseCase.Companion.b(cb, (Exception) obj);
            case 8:
                return ConversationFeedbackUseCase.Companion.a(cb, (KmApiResponse) obj);
            case 9:
                return ConversationFeedbackUseCase.Companion.c(cb, (Exception) obj);
            case 10:
                return ConversationFeedbackUseCase.Companion.b(cb, (APIResult) obj);
            case 11:
                return ConversationFeedbackUseCase.Companion.d(cb, (Exception) obj);
            case 12:
                return ConversationInfoUseCase.Companion.c(cb, (Channel) obj);
            case 13:
                return ConversationInfoUseCase.Companion.d(cb, (Exception) obj);
            case 14:
                return ConversationInfoUseCase.Companion.b(cb, (APIResult) obj);
            case 15:
                return ConversationInfoUseCase.Companion.a(cb, (Exception) obj);
            // DeleteConversationUseCase and FaqUseCase use the same argument order: APIResult,
            // Exception, String, Exception.
            case 16:
                return DeleteConversationUseCase.Companion.c(cb, (APIResult) obj);
            case 17:
                return DeleteConversationUseCase.Companion.a(cb, (Exception) obj);
            case 18:
                return DeleteConversationUseCase.Companion.b(cb, (String) obj);
            case 19:
                return DeleteConversationUseCase.Companion.d(cb, (Exception) obj);
            case 20:
                return FaqUseCase.Companion.c(cb, (APIResult) obj);
            case 21:
                return FaqUseCase.Companion.a(cb, (Exception) obj);
            case 22:
                return FaqUseCase.Companion.b(cb, (String) obj);
            case 23:
                return FaqUseCase.Companion.d(cb, (Exception) obj);
            case 24:
                return GetBotTypeUseCase.Companion.d(cb, (String) obj);
            case 25:
                return GetBotTypeUseCase.Companion.b(cb, (Exception) obj);
            case 26:
                return GetBotTypeUseCase.Companion.a(cb, (APIResult) obj);
            case 27:
                return GetBotTypeUseCase.Companion.c(cb, (Exception) obj);
            // GetDataUseCase has only a String callback and an Exception callback, reached through
            // kind 28 and the default branch.
            case 28:
                return GetDataUseCase.Companion.b(cb, (String) obj);
            // Handles kind 29 and every kind outside 0 to 28, always casting the argument to
            // Exception.
            default:
                return GetDataUseCase.Companion.a(cb, (Exception) obj);
        }
    }
}
