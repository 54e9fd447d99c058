/*
 * A Token holding three StringBuilders. reset empties all three through Token.clear and returns
 * the same instance, so the object can be reused.
 */
package unnamed;

public final class TripleBufferStringBuilder extends Token {
    public final StringBuilder firstBuffer = new StringBuilder();
    public final StringBuilder secondBuffer = new StringBuilder();
    public final StringBuilder thirdBuffer = new StringBuilder();

    public TripleBufferStringBuilder() {
        super((byte) 3, 1);
    }

    @Override
    public final Token reset() {
        Token.clear(this.firstBuffer);
        Token.clear(this.secondBuffer);
        Token.clear(this.thirdBuffer);
        return this;
    }
}
