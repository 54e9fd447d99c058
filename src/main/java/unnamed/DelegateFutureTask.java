/*
 * Runnable future that, when run, adopts the outcome of the ListenableFuture in delegate through
 * setFuture, and clears that reference once it completes.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelegateFutureTask extends AbstractFuture implements Runnable {

    public ListenableFuture delegate;

    @Override
    public final String pendingToString() {
        ListenableFuture listenableFuture = this.delegate;
        if (listenableFuture == null) {
            return null;
        }
        return "delegate=[" + listenableFuture + "]";
    }

    @Override
    public final void run() {
        ListenableFuture listenableFuture = this.delegate;
        // Does nothing if delegate was never set or was already cleared by afterDone.
        if (listenableFuture != null) {
            setFuture(listenableFuture);
        }
    }

    @Override
    public final void afterDone() {
        this.delegate = null;
    }
}
