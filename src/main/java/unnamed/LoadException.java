/*
 * Exception carrying a message and an optional cause, both passed unchanged to BaseException.
 */
package unnamed;

public final class LoadException extends BaseException {
   public LoadException(String message) {
      super(message);
   }

   public LoadException(String message, Throwable cause) {
      super(message, cause);
   }
}
