/*
 * Text element holding a string value, also marked as a ValueElement.
 */
package unnamed;

public final class StringValue extends TextElement implements ValueElement {

    public StringValue(String value) {
        super(value);
    }
}
