/*
 * Runs submitted tasks one at a time on a delegate executor, in the order they were submitted.
 * execute wraps each command, queues the wrapper under the lock, and starts it only when no task
 * is active. scheduleNext moves the next wrapper into active and hands it to the delegate, and
 * leaves active null when the queue is empty. Both wrapper types receive this executor, which lets
 * them reach scheduleNext. kind only selects which wrapper type and which delegate cast are used.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {

    /**
     * 0 when built from a WorkExecutor and 1 for any other Executor; it chooses the branch taken
     * in scheduleNext and execute.
     */
    public final byte kind;
    public final Executor delegate;
    public final ArrayDeque tasks;
    public final Object lock;
    /**
     * The task currently handed to the delegate, or null when idle. It is guarded by lock, and
     * execute checks it to decide whether to start work.
     */
    public Runnable active;

    public SerialExecutor(WorkExecutor workExecutor) {
        this.kind = (byte) 0;
        this.lock = new Object();
        this.tasks = new ArrayDeque();
        this.delegate = workExecutor;
    }

    public SerialExecutor(Executor executor) {
        this.kind = (byte) 1;
        // Throws NullPointerException at construction when executor is null, instead of on the
        // first task.
        executor.getClass();
        this.delegate = executor;
        this.tasks = new ArrayDeque();
        this.lock = new Object();
    }

    // Takes the next queued task, if any, and hands it to the delegate.
    public final void scheduleNext() {
        switch (this.kind) {
            case 0:
            synchronized (this.lock) {
                Runnable runnable = (Runnable) this.tasks.poll();
                // Assigning a null poll result marks the executor idle, so the next execute starts
                // work again.
                this.active = runnable;
                if (runnable != null) {
                    ((WorkExecutor) this.delegate).execute(runnable);
                }
            }
            return;
            default:
            synchronized (this.lock) {
                Runnable runnable2 = (Runnable) this.tasks.poll();
                this.active = runnable2;
                if (runnable2 != null) {
                    this.delegate.execute(runnable2);
                }
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
            synchronized (this.lock) {
                this.tasks.add(new QueuedTask(this, command, (byte) 2));
                if (this.active == null) {
                    // Runs while lock is held; Java monitors are reentrant, so scheduleNext can
                    // take the same lock again.
                    scheduleNext();
                }
            }
            return;
            default:
            command.getClass();
            synchronized (this.lock) {
                this.tasks.offer(new ChainedTask(command, this, (byte) 29));
                if (this.active == null) {
                    scheduleNext();
                }
            }
        }
    }

}
