/*
 * Stand-in for the Norrozo support-chat SDK (io.norrozo), which no registry serves. It replaces
 * the SDK class of the same name with only the members the app and the SDK glue in unnamed/ call;
 * it keeps the chat session on this device and talks to no server.
 */
package io.norrozo.usecase;

import io.norrozo.devkit.listners.LogoutHandler;

import kotlin.Unit;

/** Its Companion hands the logout outcome on to the handler: no error is a success. */
public final class UserLogoutUseCase {
    public static final class Companion {
        private Companion() {
        }

        public static Object c(LogoutHandler handler, Exception error) {
            return a(handler, error);
        }

        public static Object a(LogoutHandler handler, Exception error) {
            if (error == null) {
                handler.onSuccess(null);
            } else {
                handler.onFailure(error);
            }
            return Unit.INSTANCE;
        }
    }
}
