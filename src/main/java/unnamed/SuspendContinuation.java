/*
 * Holds the suspended state of GamesLobbyViewModel.fetch: saved locals in the L$ and I$ fields and
 * the resume point in label. When resumed, it stores the incoming result and calls fetch again
 * with itself.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendContinuation extends ContinuationBase {
    public SuspendState L$0;
    public GamesLobbyViewModel L$1;
    public LinkedHashMap L$2;
    public String L$3;
    public int I$0;
    public Object result;
    public int label;
    public final GamesLobbyViewModel this$0;

    public SuspendContinuation(GamesLobbyViewModel gamesLobbyViewModel, ContinuationRef continuation) {
        super(continuation);
        this.this$0 = gamesLobbyViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(null, this);
    }
}
