/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.usecase;

import android.content.Context;

import io.norrozo.devkit.api.account.register.RegistrationResponse;
import io.norrozo.devkit.listners.LoginHandler;
import io.norrozo.utils.APIResult;

import kotlin.Unit;

/** Its Companion hands the login outcome on to the handler. */
public final class KMUserLoginUseCase {
    public static final class Companion {
        private Companion() {
        }

        public static Object d(LoginHandler handler, Context context, RegistrationResponse response) {
            handler.onSuccess(response, context);
            return Unit.INSTANCE;
        }

        public static Object a(LoginHandler handler, Context context, APIResult result) {
            if (result.isSuccess()) {
                handler.onSuccess((RegistrationResponse) result.getData(), context);
            } else {
                handler.onFailure(null, new Exception(result.getErrorMessage()));
            }
            return Unit.INSTANCE;
        }
    }
}
