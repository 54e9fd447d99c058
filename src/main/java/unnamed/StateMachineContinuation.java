/*
 * Continuation for GameWebViewModel.handleGameEvent: on resume it saves the result, sets the sign
 * bit of label, then calls handleGameEvent again with itself.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final GameWebViewModel viewModel;

    public StateMachineContinuation(GameWebViewModel viewModel, ContinuationBase completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleGameEvent(null, this);
    }
}
