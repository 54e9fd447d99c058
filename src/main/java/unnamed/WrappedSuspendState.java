/*
 * Continuation object for InputViewModel.submit. On resume it stores the result, sets label's sign
 * bit and calls owner.submit again with false and itself.
 */
package unnamed;

/** Continuation state for {@link InputViewModel#submit}. */
public final class WrappedSuspendState extends ContinuationBase {

  public boolean flag;

  public Object result;

  public int label;

  public final InputViewModel owner;

  public WrappedSuspendState(InputViewModel owner, ContinuationBase original) {
    super(original);
    this.owner = owner;
  }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.submit(false, this);
    }
}
