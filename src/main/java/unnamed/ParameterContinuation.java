/*
 * Keeps the three strings, the flag and the last result of a suspended
 * LocationSmartChecker.checkCreq call so the call can resume.
 */
package unnamed;

public final class ParameterContinuation extends ContinuationBase {
    public boolean flag;
    public int label;
    public Object result;
    public String str1;
    public String str2;
    public String str3;
    public final LocationSmartChecker checker;

    public ParameterContinuation(final LocationSmartChecker checker, final ContinuationBase continuationBase) {
        this.checker = checker;
        super(continuationBase);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // label's sign bit marks the resume; checkCreq is re-entered with null and false
        // placeholder arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.checker.checkCreq(null, null, null, false, this);
    }
}
