/*
 * Holds the Throwable from a failed response and passes Integer.MAX_VALUE to ResponseSource.
 */
package unnamed;

public final class FailureResult3 extends ResponseSource {
    public final Throwable cause;

    public FailureResult3(Throwable th) {
        super(Integer.MAX_VALUE);
        this.cause = th;
    }
}
