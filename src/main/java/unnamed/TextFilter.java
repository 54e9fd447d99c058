/*
 * Declares a filter over a character range that reports through a SpanSink and exposes a result.
 */
package unnamed;

public interface TextFilter {
    public Object result();
    public boolean filter(CharSequence src, int srcBegin, int srcEnd, SpanSink sink);
}
