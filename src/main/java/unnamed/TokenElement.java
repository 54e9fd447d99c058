/*
 * Token node holding source name, text, line, column and a quote character; accept passes itself
 * to the visitor's dispatch.
 */
package unnamed;

public final class TokenElement extends TokenNode {
    public int lineNumber;
    public String sourceName;
    public String sourceText;
    public int columnNumber;
    public char quote;

    @Override
    public final void accept(AppServiceHub visitor) {
        visitor.dispatch(this);
    }
}
