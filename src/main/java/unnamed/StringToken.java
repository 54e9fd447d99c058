package unnamed;

/**
 * Token carrying text. reset clears the text and returns the same instance, and toString returns
 * the text, which is null after a reset.
 */
public class StringToken extends Token {
    public String text;

    public StringToken(byte kind, int offset) {
        super(kind, offset);
    }

    @Override
    public final Token reset() {
        this.text = null;
        return this;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
