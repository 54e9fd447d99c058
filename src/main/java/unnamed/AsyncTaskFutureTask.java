/*
 * A FutureTask whose done hook hands the computed value to another object. Kind 0 passes a
 * TaskResult to a ResultTask. Kind 1 posts the result to a BackgroundTask, but only while that
 * task's invoked flag is still false. The kind 0 constructor does not set target, so it must be
 * assigned before the task completes.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AsyncTaskFutureTask extends FutureTask {

    // 0: delivers to a ResultTask, 1: delivers to a BackgroundTask
    public final byte kind;
    public Object target;

    public AsyncTaskFutureTask(Callable callable) {
        super(callable);
        this.kind = 0;
    }

    public AsyncTaskFutureTask(BackgroundTask backgroundTask, BackgroundCallable callable) {
        super(callable);
        this.kind = 1;
        this.target = backgroundTask;
    }

    @Override
    public final void done() {
        switch (this.kind) {
            case 0:
                try {
                    // A cancelled task delivers nothing, and checking first keeps get from
                    // throwing CancellationException here.
                    if (!isCancelled()) {
                        try {
                            ((ResultTask) this.target).setResult((TaskResult) get());
                        } catch (InterruptedException | ExecutionException e) {
                            ((ResultTask) this.target).setResult(new TaskResult(e));
                        }
                    }
                } finally {
                    // The reference is dropped after delivery, whether or not setResult threw.
                    this.target = null;
                }
                return;
            default:
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                AtomicBoolean invoked = backgroundTask.invoked;
                try {
                    Object result = get();
                    // A result is posted only while invoked is false, so nothing is posted once
                    // the flag has been set.
                    if (!invoked.get()) {
                        backgroundTask.postResult(result);
                    }
                } catch (InterruptedException e) {
                    Log.w("AsyncTask", e);
                } catch (ExecutionException e) {
                    // A failure inside the callable arrives as the ExecutionException's cause,
                    // which is passed on together with this message.
                    Failures.rethrow("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // Cancellation still posts a null result, so the BackgroundTask receives a
                    // completion either way.
                    if (!invoked.get()) {
                        backgroundTask.postResult(null);
                    }
                } catch (Throwable e) {
                    Failures.rethrow("An error occurred while executing doInBackground()", e);
                }
                return;
        }
    }
}
