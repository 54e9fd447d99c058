/*
 * Function1 that casts its argument to Exception and passes it, with the stored LogoutHandler, to
 * UserLogoutUseCase.Companion.c for mode 0 or to .a for any other mode. A non-Exception argument
 * fails the cast.
 */
package unnamed;

import io.norrozo.devkit.listners.LogoutHandler;
import io.norrozo.usecase.UserLogoutUseCase;

import kotlin.jvm.functions.Function1;

public final class LogoutCallback implements Function1 {
   public final LogoutHandler handler;
   public final byte mode;

   public LogoutCallback(LogoutHandler handler, byte mode) {
      super();
      this.mode = mode;
      this.handler = handler;
   }

    @Override
    public final Object invoke(Object error) {
        byte mode = this.mode;
      LogoutHandler handler = this.handler;
      Exception exception = (Exception) error;
        switch(mode) {
         case 0:
            return UserLogoutUseCase.Companion.c(handler, exception);
         default:
            return UserLogoutUseCase.Companion.a(handler, exception);
      }
    }
}
