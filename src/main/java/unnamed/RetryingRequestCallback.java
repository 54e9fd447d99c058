/*
 * Drives a connection attempt through a chain of modules and retries on failure. runRequest opens
 * and clears the session store, defaults the protocol version to 4, and connects through the
 * current module with a fresh token that carries this callback. onFailure either retries with
 * another version or module, or, once every option is used, completes the holder token with the
 * error. onSuccess completes the holder token with the response. In both cases the outcome is then
 * forwarded to next with the holder token.
 */
package unnamed;

public final class RetryingRequestCallback implements ActionListener {
    public ModuleChain chain;
    /**
     * With phase 0, each module is tried at version 4 and then version 3, and the version is reset
     * to 0 at the end. With any other phase, each module is tried once.
     */
    public byte phase;
    public ClientInfo request;
    public MessageStore session;
    public ConnectOptions state;
    public RequestToken holder;
    public ActionListener next;
    public CompleteCallback completeHandler;

    // Opens the store for the client and starts a connection attempt with the current module.
    public final void runRequest() throws CodedException {
        ClientInfo request = this.request;
        String clientId = request.clientId;
        RequestToken token = new RequestToken(clientId);
        TokenInternals internals = token.internal;
        internals.userContext = this;
        internals.callback = this;
        MessageStore session = this.session;
        session.open(clientId, request.serverUri);
        ConnectOptions state = this.state;
        session.clear();
        if (state.version == 0) {
            // Only an unset version (0) is replaced.
            state.setVersion(4);
        }
        try {
            this.chain.connect(state, token);
        } catch (ExceptionBase e) {
            // A synchronous connect failure goes through the same retry logic as a reported one.
            onFailure(token, e);
        }
    }

    // Retries with the other version or the next module; reports the failure once all are exhausted.
    @Override
    public final void onFailure(ActionToken token, Throwable th) {
        byte phase = this.phase;
        RequestToken holder = this.holder;
        TokenInternals internals = holder.internal;
        ConnectOptions state = this.state;
        ModuleChain chain = this.chain;
        int length = chain.modules.length;
        int nextIndex = chain.index + 1;
        // Stops only when no module is left and no version 3 retry is pending. Trace with phase 0
        // and two modules: (index 0, v4) fails, so v3 is tried on index 0; that fails, so v4 on
        // index 1; that fails, so v3 on index 1. When that fails, nextIndex 2 reaches length 2 at
        // version 3, and the failure is reported.
        if (nextIndex >= length && (phase != 0 || state.version != 4)) {
            if (phase == 0) {
                state.setVersion(0);
            }
            // Causes that are not an ExceptionBase are wrapped, so the token always stores an
            // ExceptionBase.
            internals.markComplete(null, th instanceof ExceptionBase ? (ExceptionBase) th : new ExceptionBase(th));
            internals.notifyComplete();
            internals.client = this.request;
            ActionListener next = this.next;
            if (next != null) {
                // The token's callback is cleared before the token is handed to next.
                internals.callback = null;
                next.onFailure(holder, th);
            }
            return;
        }
        if (phase == 0) {
            if (state.version == 4) {
                state.setVersion(3);
            } else {
                state.setVersion(4);
                chain.index = nextIndex;
            }
        } else {
            chain.index = nextIndex;
        }
        try {
            // Each retry calls runRequest again, which builds a new RequestToken; each synchronous
            // failure adds one level of recursion.
            runRequest();
        } catch (CodedException e) {
            onFailure(token, e);
        }
    }

    @Override
    public final void onSuccess(ActionToken token) {
        ModuleChain chain = this.chain;
        RequestToken holder = this.holder;
        TokenInternals internals = holder.internal;
        if (this.phase == 0) {
            this.state.setVersion(0);
        }
        // Copies the response from the token that succeeded into the holder token passed to next.
        internals.markComplete(((RequestToken) token).internal.response, null);
        internals.notifyComplete();
        internals.client = this.request;
        chain.getClass();
        ActionListener next = this.next;
        if (next != null) {
            internals.callback = null;
            next.onSuccess(holder);
        }
        if (this.completeHandler != null) {
            int index = chain.index;
            chain.modules[index].getServerUri();
            this.completeHandler.getClass();
        }
    }
}
