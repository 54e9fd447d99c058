/*
 * Carries the suspended state of LocationFetcher.getLastKnownLocation, namely the last result and
 * the progress label.
 */
package unnamed;

public final class ResultContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final LocationFetcher fetcher;

    public ResultContinuation(final LocationFetcher fetcher, final ContinuationBase continuationBase) {
        this.fetcher = fetcher;
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting label's sign bit tells getLastKnownLocation it is being resumed with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.getLastKnownLocation(this);
    }
}
