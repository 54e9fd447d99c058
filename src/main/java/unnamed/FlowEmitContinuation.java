/*
 * Resumes a suspended flow emit: stores the result, sets the top bit of label and re-enters
 * flow.emit with itself.
 */
package unnamed;

public final class FlowEmitContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final DataCollectorWrapper flow;
   public FlowEmitContinuation(DataCollectorWrapper flow, ContinuationHandle completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks this as a resumed call, so emit continues from saved state.
      this.label |= Integer.MIN_VALUE;
      return this.flow.emit((Object) null, this);
   }
}
