/*
 * Single-method action that runs with a continuation and returns an Object result.
 */
package unnamed;

public interface SuspendAction {
    Object execute(Continuation2 continuation);
}
