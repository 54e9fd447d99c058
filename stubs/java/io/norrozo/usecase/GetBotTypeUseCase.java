/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.usecase;

import io.norrozo.callbacks.TaskListener;
import io.norrozo.commons.people.channel.Channel;
import io.norrozo.models.KmApiResponse;
import io.norrozo.ui.data.BusinessSettingsResponse;
import io.norrozo.utils.APIResult;

import java.util.List;

import kotlin.Unit;

/** Its Companion hands a use case's result or error on to the listener. */
public final class GetBotTypeUseCase {
    public static final class Companion {
        private Companion() {
        }

        public static Object d(TaskListener listener, String value) {
            listener.onSuccess(value);
            return Unit.INSTANCE;
        }

        public static Object b(TaskListener listener, Exception error) {
            listener.onFailure(error);
            return Unit.INSTANCE;
        }

        public static Object a(TaskListener listener, APIResult result) {
            if (result.isSuccess()) {
                listener.onSuccess(result.getData());
            } else {
                listener.onFailure(new Exception(result.getErrorMessage()));
            }
            return Unit.INSTANCE;
        }

        public static Object c(TaskListener listener, Exception error) {
            listener.onFailure(error);
            return Unit.INSTANCE;
        }
    }
}
