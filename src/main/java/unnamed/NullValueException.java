/*
 * A NullPointerException subclass that can be created with or without a detail message.
 */
package unnamed;

public class NullValueException extends NullPointerException {
    public NullValueException() {
    }

    public NullValueException(String message) {
        super(message);
    }
}
