/*
 * A zero-argument callback that, depending on kind, either runs the wrapped function and returns
 * Unit, or passes the function to Handshake.a and returns that result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Handshake;

public final class DismissCallback implements Function0 {
    public final byte kind;
    public final Function0 function;

    public DismissCallback(Function0 function, byte kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Function0 function = this.function;
        switch (kind) {
            // Discards the function's result and always returns Unit.INSTANCE.
            case 0:
                function.invoke();
                return Unit.INSTANCE;
            default:
                return HandshakeCertificates.peerCertificates(function);
        }
    }
}
