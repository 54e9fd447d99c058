/*
 * Result state that carries a failure, with value equality decided by that failure alone.
 */
package unnamed;

public final class ErrorState implements ResultState {

    public final UnknownFailure error;

    public ErrorState(UnknownFailure error) {
        super();
        this.error = error;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance short-circuits to true. Another ErrorState with an equal error is also
        // equal, and anything else, including null, is not.
        if (this != other) {
            if (other instanceof ErrorState) {
                if (this.error.equals(((ErrorState) other).error)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the error, which keeps hashCode consistent with equals.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(error=" + this.error + ")";
    }
}
