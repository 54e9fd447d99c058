/*
 * Exception subtype that passes either a wrapped cause or an int unchanged to ExceptionBase.
 */
package unnamed;

public final class ConnectionException extends ExceptionBase {
	private static final long serialVersionUID = 300;

	public ConnectionException(Throwable th) {
		super(th);
	}

	public ConnectionException(int i) {
		super(i);
	}
}
