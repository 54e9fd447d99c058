package unnamed;

/**
 * Interface for a component that can be shut down and queried for whether it has terminated.
 */
public interface ShutdownHandle {
    boolean isTerminated();
    void shutdown();
}
