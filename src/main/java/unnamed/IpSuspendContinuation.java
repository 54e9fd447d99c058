/*
 * Continuation that stores the resumed result, sets label's sign bit to mark a resume, and
 * re-enters the stored target's reportUnsupported with two null arguments and itself, returning
 * that call's result.
 */
package unnamed;

public final class IpSuspendContinuation extends ContinuationBase {
    public OnboardingState savedState;
    public Object savedValue;
    public Object result;
    public int label;

    public final ip2 viewModel;

    public IpSuspendContinuation(ip2 viewModel, ContinuationBase completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        int initMarker = ip2.INIT_MARKER;
        return this.viewModel.reportUnsupported(null, null, this);
    }
}
