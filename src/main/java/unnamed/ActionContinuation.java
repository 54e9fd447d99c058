/*
 * Holds the suspended state of a FlowUtils.execute call (action, flags, source and last result) so
 * that call can pick up again when resumed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionContinuation extends ContinuationBase {
    public Function1 action;
    public boolean ignoreErrors;
    public int label;
    public boolean notify;
    public Object result;
    public ProcessingSource source;

    public ActionContinuation(final Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label flags a resume; execute gets null and false arguments plus this
        // frame, so the frame carries the state.
        this.label |= Integer.MIN_VALUE;
        return FlowUtils.execute(null, false, false, null, this);
    }
}
