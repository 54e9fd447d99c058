/*
 * Saves the suspended state of SessionRepository.signIn so that method can be re-entered on
 * resume.
 */
package unnamed;

public final class CollectContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final SessionRepository repository;

    public CollectContinuation(final SessionRepository repository, final ContinuationBase continuationBase) {
        this.repository = repository;
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label marks a resume; signIn gets null arguments because this frame is
        // handed back to it.
        this.label |= Integer.MIN_VALUE;
        return this.repository.signIn(null, null, this);
    }
}
