package unnamed;

/**
 * Error code wrapping an exception. Equality and hashing delegate to the exception's own equals
 * and hashCode, so the cause must be non-null.
 */
public final class UnknownFailure implements ErrorCode {

    public final Exception cause;

    public UnknownFailure(Exception exception) {
        this.cause = exception;
    }

    /** The exception this error came from, under the name other callers read. */
    public final Exception getException() {
        return this.cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UnknownFailure) {
                UnknownFailure otherUnknown = (UnknownFailure) other;
                // Two failures are equal exactly when their causes compare equal under the
                // exception's equals.
                if (this.cause.equals(otherUnknown.cause)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Unknown(cause=" + this.cause + ')';
    }
}
