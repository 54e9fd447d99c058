/*
 * Unchecked exception with message-only, message-with-cause and cause-only constructors, so
 * callers need not declare it.
 */
package unnamed;

public final class ProgramException extends RuntimeException {

    public ProgramException(String message) {
        super(message);
    }

    public ProgramException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProgramException(Throwable cause) {
        super(cause);
    }
}
