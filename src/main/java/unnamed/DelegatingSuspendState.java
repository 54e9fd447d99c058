/*
 * Continuation object for loadRewards that holds its extra fields between steps. On resume it
 * stores the result, sets the sign bit of label, and calls owner.loadRewards again with false and
 * itself.
 */
package unnamed;

/** Continuation state for {@link RewardsRepository#loadRewards}. */
public final class DelegatingSuspendState extends ContinuationBase {

  public boolean flag;

  public int index;

  public int count;

  public RewardsResponse response;

  public Object result;

  public int label;

  public final RewardsRepository owner;

  public DelegatingSuspendState(RewardsRepository owner, ContinuationBase original) {
    super(original);
    this.owner = owner;
  }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.loadRewards(false, this);
    }
}
