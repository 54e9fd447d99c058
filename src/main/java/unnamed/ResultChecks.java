package unnamed;

import kotlin.ResultKt;

/** kotlin.ResultKt.throwOnFailure under the names its callers use: a failed Result's exception is thrown. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
