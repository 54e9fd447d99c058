/*
 * Resume point for SessionRepository.runLoginSideEffects: stores the result, sets label's sign bit
 * to mark a resume and calls that method again with itself. I$0 and L$0 keep an int and an
 * iterator across suspensions.
 */
package unnamed;

import java.util.Iterator;

public final class SideEffectsContinuation extends ContinuationBase {
   public int I$0;
   public Iterator L$0;
   public Object result;
   public int label;
   public final SessionRepository owner;
   public SideEffectsContinuation(SessionRepository owner, ContinuationBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.runLoginSideEffects(this);
   }
}
