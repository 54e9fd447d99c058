/*
 * Kotlin function object that routes a login or registration result to a use-case companion. The
 * handler and context it passes along are captured at construction.
 */
package unnamed;

import android.content.Context;

import io.norrozo.devkit.api.account.register.RegistrationResponse;
import io.norrozo.devkit.listners.LoginHandler;
import io.norrozo.usecase.KMUserLoginUseCase;
import io.norrozo.usecase.UserLoginUseCase;
import io.norrozo.utils.APIResult;

import kotlin.jvm.functions.Function1;

public final class LoginCallback implements Function1 {

    public final byte kind;
    public final LoginHandler handler;
    public final Context context;

    /**
     * The kind picks the branch in invoke and must agree with the type of argument that will later
     * be passed.
     */
    public LoginCallback(LoginHandler loginHandler, Context context, byte kind) {
        this.kind = kind;
        this.handler = loginHandler;
        this.context = context;
    }

    @Override
    public final Object invoke(Object argument) {
        Object result;
        // Kinds 0 and 2 cast the argument to RegistrationResponse and call d, while kind 1 and any
        // other value cast it to APIResult and call a. Kinds 0 and 1 go to the KMUserLoginUseCase
        // companion and the rest to the UserLoginUseCase companion. The call's result is returned
        // unchanged.
        switch (this.kind) {
            case 0:
                RegistrationResponse registrationResponse = (RegistrationResponse) argument;
                result = ((KMUserLoginUseCase.Companion) null).d(this.handler, this.context, registrationResponse);
                return result;
            case 1:
                APIResult apiResult = (APIResult) argument;
                result = ((KMUserLoginUseCase.Companion) null).a(this.handler, this.context, apiResult);
                return result;
            case 2:
                registrationResponse = (RegistrationResponse) argument;
                result = ((UserLoginUseCase.Companion) null).d(this.handler, this.context, registrationResponse);
                return result;
            default:
                apiResult = (APIResult) argument;
                result = ((UserLoginUseCase.Companion) null).a(this.handler, this.context, apiResult);
                return result;
        }
    }
}
