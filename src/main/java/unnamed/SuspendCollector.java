package unnamed;

/**
 * Continuation object for the checker's resolveJurisdictionStatus. On resumption it stores the
 * result, sets the sign bit of state and calls that method again with itself, returning its value.
 */
public final class SuspendCollector extends ContinuationBase {

    public OnboardingState source;
    public Object result;
    public int state;
    public final GpsJurisdictionChecker checker;

    public SuspendCollector(GpsJurisdictionChecker checker, ContinuationBase continuation) {
        super(continuation);
        this.checker = checker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return checker.resolveJurisdictionStatus(null, this);
    }
}
