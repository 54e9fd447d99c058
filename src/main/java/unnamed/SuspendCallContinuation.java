/*
 * Resumes ThrottledFetcher.fetch after a suspension: it stores the resumed result, sets the top
 * bit of resultFlags, and re-enters fetch with a null config, 0 and itself as the continuation.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationBase {
   public int index;
    public Object result;
    public AttemptConfig scope;
    public int resultFlags;
   public final ThrottledFetcher owner;
   public SuspendCallContinuation(ThrottledFetcher owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      resultFlags |= Integer.MIN_VALUE;
      return owner.fetch((AttemptConfig)null, 0, this);
   }
}
