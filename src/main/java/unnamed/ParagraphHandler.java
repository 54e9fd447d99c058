package unnamed;

/**
 * Collects a fenced block. The first line becomes the title, and later lines are appended to the
 * body, each followed by a newline. closeBlock stores the trimmed and unescaped title as
 * sourceName and the body as sourceText on the element that getBlock returns. tryContinue either
 * reports that the closing fence was found or strips up to columnNumber leading spaces from the
 * content line.
 */
public final class ParagraphHandler extends ContentHandlerBase {
    public String title;
    public final TokenElement config;
    public final StringBuilder body;

    public ParagraphHandler(int lineNumber, char quote, int columnNumber) {
        TokenElement config = new TokenElement();
        this.config = config;
        this.body = new StringBuilder();
        config.quote = quote;
        config.lineNumber = lineNumber;
        config.columnNumber = columnNumber;
    }

    @Override
    public final void addLine(CharSequence line) {
        String title = this.title;
        // Only the first added line becomes the title, even if it is blank. Every later line goes
        // to the body.
        if (title == null) {
            this.title = line.toString();
        } else {
            this.body.append(line).append('\n');
        }
    }

    @Override
    public final void closeBlock() {
        // Needs at least one addLine call first. Without one, title is null and trim throws.
        String normalizedTitle = TextUtils.unescape(this.title.trim());
        TokenElement config = this.config;
        config.sourceName = normalizedTitle;
        config.sourceText = this.body.toString();
    }

    @Override
    public final TokenNode getBlock() {
        return this.config;
    }

    @Override
    public final ParseResult tryContinue(ParseInput input) {
        int index = input.nextNonSpaceIndex;
        int offset = input.index;

        CharSequence line = input.line;
        int indent = input.indent;
        TokenElement config = this.config;

        // A line indented 4 or more columns is never a closing fence and is treated as content.
        if (indent < 4) {
            int closePos = ViewFinder.skip(config.quote, index, line.length(), line);
            // markerLen is how far ViewFinder.skip moves from the first non-space index. The block
            // closes when markerLen is at least config.lineNumber and skipSpaceTab then reaches
            // the end of the line.
            int markerLen = closePos - index;
            if (markerLen >= config.lineNumber && ViewFinder.skipSpaceTab(line, index + markerLen, line.length()) == line.length()) {
                return new ParseResult(-1, -1, true);
            }
        }

        // Example: with columnNumber 2, a content line starting at index 0 with three spaces skips
        // two of them, so the content keeps one leading space. Skipping stops early at a non-space
        // character or the end of the line.
        int toSkip = config.columnNumber;
        int length = line.length();
        while (toSkip > 0 && offset < length && line.charAt(offset) == ' ') {
            offset++;
            toSkip--;
        }
        return ParseResult.atIndex(offset);
    }
}
