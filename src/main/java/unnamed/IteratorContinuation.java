/*
 * Keeps the state of a suspended DrawerItemBinding.runAll call, including the iterator in
 * progress, so the loop resumes at the element it stopped on.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationBase {
    public Iterator iterator;
    public int label;
    public Object result;
    public Serializable tryEnqueue;
    public final DrawerItemBinding binding;

    public IteratorContinuation(final DrawerItemBinding binding, final ContinuationBase continuationBase) {
        this.binding = binding;
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flagging label's sign bit marks a resume; runAll then gets only this frame, with null
        // for its other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.binding.runAll(null, null, this);
    }
}
