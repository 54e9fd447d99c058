/*
 * Holds a mutable literal string, dispatches itself to the visitor's visitLiteral method, and
 * describes itself as "literal=" followed by the text.
 */
package unnamed;

public final class LiteralExpression extends LiteralBase {
    public String literal;

    public LiteralExpression(String literal) {
        this.literal = literal;
    }

    @Override
    public final void accept(AppServiceHub visitor) {
        visitor.visitLiteral(this);
    }

    @Override
    public final String describe() {
        return "literal=" + literal;
    }
}
