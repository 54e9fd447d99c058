/*
 * Runs submitted commands one at a time on a wrapped executor. execute wraps each command in a
 * ListenerAdapter, queues it under the lock, and starts it only when nothing is active.
 * scheduleNext pulls the next queued task and hands it to the executor, or marks the executor idle
 * when the queue is empty.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor2 implements Executor {
    /**
     * Null means idle; set only while lock is held.
     */
    public volatile Runnable active;
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock = new Object();

    public SerialExecutor2(Executor executor) {
        this.executor = executor;
        this.tasks = new ArrayDeque();
    }

    public final void scheduleNext() {
        synchronized (this.lock) {
            Runnable runnable = (Runnable) this.tasks.poll();
            this.active = runnable;
            if (runnable != null) {
                this.executor.execute(runnable);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new ListenerAdapter(this, command, (byte) 20));
            // With a task already active, the new one waits until scheduleNext is called again.
            if (this.active == null) {
                scheduleNext();
            }
        }
    }
}
