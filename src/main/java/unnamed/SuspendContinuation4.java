package unnamed;

import java.util.Iterator;

/**
 * Holds the suspended state of runLogoutSideEffects, including its iterator and index.
 * invokeSuspend stores the result, sets the sign bit of label while keeping its lower bits, and
 * re-enters that method with this object.
 */
public final class SuspendContinuation4 extends ContinuationBase {

    public final SessionRepository owner;
    public Object result;
    public Iterator iterator;
    public int index;
    public int label;

    public SuspendContinuation4(SessionRepository sessionRepository, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runLogoutSideEffects(this);
    }
}
