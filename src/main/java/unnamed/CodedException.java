/*
 * An exception built either from an integer error code or from a wrapped cause, each handed
 * straight to ExceptionBase.
 */
package unnamed;

public final class CodedException extends ExceptionBase {
  private static final long serialVersionUID = 300L;

  public CodedException(int errorCode) {
    super(errorCode);
  }

  public CodedException(Throwable throwable) {
    super(throwable);
  }

}
