/*
 * Parsing exception that keeps a read-only copy of the sniff failures and appends them to its
 * message.
 */
package unnamed;

public final class SniffFailureException extends ParsingException {
    public final ReadOnlyList failures;

    public SniffFailureException(String message, FailureCollection sniffFailures) {
        super(message, null, false, 1);
        this.failures = ReadOnlyList.copyOf(sniffFailures);
    }

    @Override
    public final String getMessage() {
        String message = super.getMessage();
        // With no failures, the base message is returned unchanged.
        if (this.failures.isEmpty()) {
            return message;
        }
        return new StringBuilder(message).append("\nsniff failures: ").append(this.failures).toString();
    }
}
