/*
 * Continuation state for GamesOptInService.refreshGamesOptIn. It saves the value the suspended
 * call resumed with and calls refreshGamesOptIn again with itself, so that method picks up at the
 * step held in label.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationBase {
    public Object result;
    public final GamesOptInService owner;
    public int label;

    public SuspendResultContinuation(GamesOptInService gamesOptInService, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = gamesOptInService;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshGamesOptIn(this);
    }
}
