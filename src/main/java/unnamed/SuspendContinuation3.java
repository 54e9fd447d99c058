/*
 * Continuation state for IntroRouteViewModel.readIntroFlag. On resume it stores the result, sets
 * the top bit of label and calls readIntroFlag again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase {
    public Object result;
    public int label;
    public final IntroRouteViewModel owner;

    public SuspendContinuation3(IntroRouteViewModel introRouteViewModel, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = introRouteViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the top bit, so the lower bits of label stay intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readIntroFlag(this);
    }
}
