package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** kotlin.coroutines.intrinsics' COROUTINE_SUSPENDED marker under the name its callers use. */
public final class SuspendSignal {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendSignal() {
    }

    /** The value a compiled state machine is resumed with when the call it waited on failed. */
    static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
