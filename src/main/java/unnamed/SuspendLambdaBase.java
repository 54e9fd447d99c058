/*
 * Abstract two-argument function base whose constructor passes fixed zero and null arguments to
 * FunctionRefBase.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class SuspendLambdaBase extends FunctionRefBase implements Function2 {
    protected SuspendLambdaBase() {
        super(0, null, null, null, 0);
    }
}
