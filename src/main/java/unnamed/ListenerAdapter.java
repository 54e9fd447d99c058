package unnamed;

/**
 * A task queued on SerialExecutor2 (WorkManager's SerialExecutorImpl.Task): runs the command, then
 * lets the executor start the next one, even when the command throws.
 */
public final class ListenerAdapter implements Runnable {
    public final SerialExecutor2 executor;
    public final Runnable command;
    public final byte kind;

    public ListenerAdapter(SerialExecutor2 executor, Runnable command, byte kind) {
        this.executor = executor;
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            this.command.run();
        } finally {
            this.executor.scheduleNext();
        }
    }
}
