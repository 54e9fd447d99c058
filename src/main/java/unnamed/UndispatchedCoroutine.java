/*
 * Resumes a wrapped continuation while saving and restoring thread-context state around the
 * resumption. The constructor picks its context from an r lookup of UndispatchedMarker and, unless
 * the element found for d.u is an IoDispatcher, saves the captured state with setThreadLocal.
 * afterResume restores any state saved on the current thread, installs the continuation's own
 * context, resumes it, and afterwards restores the previous state unless a returned coroutine's
 * slot says otherwise.
 */
package unnamed;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.coroutines.CoroutineContext;

public final class UndispatchedCoroutine extends CoroutineDispatchContext {
    /**
     * Set by setThreadLocal and never reset, so it tells a cleared slot apart from one that was
     * never filled.
     */
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocal;

    public UndispatchedCoroutine(Continuation2 continuation2, CoroutineContext coroutineContext) {
        super(continuation2, coroutineContext.r(UndispatchedMarker.INSTANCE) == null ? coroutineContext.x(UndispatchedMarker.INSTANCE) : coroutineContext);
        this.threadLocal = new ThreadLocal();
        if (continuation2.getContext().r(kotlin.coroutines.d.u) instanceof IoDispatcher) {
            return;
        }
        Object c;
        // The state returned here is restored at once and then saved with the context, so
        // afterResume can restore it again later.
        c = ThreadContextUtil.updateThreadContext(coroutineContext, (Object)null);
        ThreadContextUtil.restoreThreadContext(coroutineContext, c);
        this.setThreadLocal(coroutineContext, c);
    }

    /**
     * Returns false only when the slot was filled at some point and this thread's value is already
     * null, and true otherwise; this thread's value is always removed.
     */
    public final boolean checkAndClearThreadLocal() {
        final boolean threadLocalIsSet = this.threadLocalIsSet;
        boolean b = false;
        if (threadLocalIsSet && this.threadLocal.get() == null) {
            b = true;
        }
        this.threadLocal.remove();
        // b ^ true is the negation of b.
        return b ^ true;
    }

    public final void setThreadLocal(final CoroutineContext coroutineContext, final Object o) {
        this.threadLocalIsSet = true;
        // The slot is a ThreadLocal, so each thread sees only the pair it stored itself.
        this.threadLocal.set(TuplesKt.to(coroutineContext, o));
    }

    @Override   // unnamed.CoroutineDispatchContext
    public final void afterResume(Object E) {
        final boolean threadLocalIsSet = this.threadLocalIsSet;
        UndispatchedCoroutine b = null;
        // State saved on this thread is restored before resuming, then removed so it cannot be
        // restored a second time.
        if (threadLocalIsSet) {
            final Pair pair = (Pair) this.threadLocal.get();
            if (pair != null) {
                ThreadContextUtil.restoreThreadContext((CoroutineContext) pair.d, pair.e);
            }
            this.threadLocal.remove();
        }
        E = StateMapper.toState(E);
        final Continuation2 v = this.continuation;
        final CoroutineContext context = v.getContext();
        final Object c = ThreadContextUtil.updateThreadContext(context, null);
        // NO_STATE means nothing was installed, so b stays null and the finally block passes
        // NO_STATE to restoreThreadContext.
        if (c != ThreadContextUtil.NO_STATE) {
            b = ContinuationHelper.updateUndispatchedCompletion(v, context, c);
        }
        try {
            this.continuation.resumeWith(E);
        } finally {
            // With a returned coroutine, restoring happens only if its checkAndClearThreadLocal
            // returns true; otherwise it always happens, and finally makes it run even when
            // resumeWith throws.
            if (b != null) {
                if (b.checkAndClearThreadLocal()) {
                    ThreadContextUtil.restoreThreadContext(context, c);
                }
            } else {
                ThreadContextUtil.restoreThreadContext(context, c);
            }
        }
    }
}
