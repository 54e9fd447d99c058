/*
 * Runs one task on behalf of a TrustedTaskFuture and routes its outcome into that future. Kind 0
 * wraps an AsyncFutureCallable, and the outer future follows its returned future through
 * setFuture. Kind 1 wraps a plain Callable, and its value is stored through set. These overrides
 * are the InterruptibleWork hooks: runTask produces the value, afterSuccess or afterFailure
 * deliver it, and isFutureDone reports whether the future has already finished.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public final class AsyncCallableTask extends InterruptibleWork {

    // 0: task is an AsyncFutureCallable, 1: task is a Callable
    public final byte kind;
    public final TrustedTaskFuture future;
    public final Object task;

    public AsyncCallableTask(TrustedTaskFuture future, AsyncFutureCallable task) {
        this.kind = (byte) 0;
        this.future = future;
        // Calling getClass on the argument makes a null task fail here with NullPointerException,
        // instead of later in runTask.
        task.getClass();
        this.task = task;
    }

    public AsyncCallableTask(TrustedTaskFuture future, Callable task) {
        this.kind = (byte) 1;
        this.future = future;
        task.getClass();
        this.task = task;
    }

    @Override
    public final void afterFailure(Throwable error) {
        byte kind = this.kind;
        FutureBase future = this.future;
        switch (kind) {
            case 0:
                future.setException(error);
                return;
            default:
                future.setException(error);
                return;
        }
    }

    @Override
    public final void afterSuccess(Object value) {
        byte kind = this.kind;
        FutureBase future = this.future;
        switch (kind) {
            case 0:
                // In kind 0 the value is the future returned by runTask. The outer future
                // therefore completes when that inner future does, rather than holding the future
                // object as its value.
                future.setFuture((ListenableFuture) value);
                return;
            default:
                future.set(value);
                return;
        }
    }

    @Override
    public final boolean isFutureDone() {
        byte kind = this.kind;
        FutureBase future = this.future;
        switch (kind) {
            case 0:
                return future.isDone();
            default:
                return future.isDone();
        }
    }

    @Override
    public final Object runTask() throws Exception {
        byte kind = this.kind;
        Object task = this.task;
        switch (kind) {
            case 0:
                AsyncFutureCallable callable = (AsyncFutureCallable) task;
                ListenableFuture result = callable.call();
                // A null from an async callable is rejected with a message naming the callable,
                // since setFuture would have no future to follow.
                Checks.checkNotNull(result, "AsyncCallable.call returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", callable);
                return result;
            default:
                return ((Callable) task).call();
        }
    }

    @Override
    public final String describeTask() {
        switch (this.kind) {
            case 0:
                return ((AsyncFutureCallable) this.task).toString();
            default:
                return ((Callable) this.task).toString();
        }
    }
}
