/*
 * Continuation object for startPayment. On resume it stores the result, sets label's sign bit and
 * re-enters startPayment with null arguments. COROUTINE_SUSPENDED passes through unchanged; any
 * other outcome is wrapped in a ResultFactory.
 */
package unnamed;

/** Continuation state for {@link ClientSessionRepository#startPayment}. */
public final class ResultSuspendState extends ContinuationBase {

  public Object result;

  public int label;

  public final ClientSessionRepository owner;

  public ResultSuspendState(ClientSessionRepository owner, ContinuationBase original) {
    super(original);
    this.owner = owner;
  }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.owner.startPayment(null, null, null, this);
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultFactory(outcome);
    }
}
