/*
 * Kotlin function object that, when invoked with a cause, cancels the stored job and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnThrowable
        implements Function1 {

    public final byte kind;
    public final Cancellable job;

    public CancelOnThrowable(Cancellable job,
                             byte kind) {
        super();
        this.kind = kind;
        this.job = job;
    }

    @Override
    public final Object invoke(Object cause) {
        // All three branches behave the same: the cause argument is ignored, so neither it nor
        // kind changes the outcome.
        switch (this.kind) {
            case 0:
                this.job.cancel();
                return Unit.INSTANCE;
            case 1:
                this.job.cancel();
                return Unit.INSTANCE;
            default:
                this.job.cancel();
                return Unit.INSTANCE;
        }
    }
}
