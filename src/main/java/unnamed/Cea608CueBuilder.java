/*
 * Collects the text of one CEA-608 caption. Characters go into a pending row capped at 32 columns.
 * Style markers record where underline, italic and colour change in that row, and earlier rows
 * wait in completedLines. buildSpannedText turns the pending row and its markers into Android
 * spans. buildCue joins the finished lines with that styled row and derives a horizontal position
 * and a line index from the indent, row, tabOffset, mode and channel fields. isEmpty reports
 * whether there is anything to emit.
 */
package unnamed;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class Cea608CueBuilder {
    public final ArrayList styleSpans = new ArrayList();
    public final ArrayList completedLines = new ArrayList();
    public final StringBuilder pendingText = new StringBuilder();
    public byte mode;
    public int indent;
    public int row;
    public int tabOffset;
    public byte channel;

    /**
     * The indent starts at 15, which buildCue maps to line index 15 - 17 = -2 because it is above
     * 7.
     */
    public Cea608CueBuilder(int mode, int channel) {
        this.mode = (byte) mode;
        this.styleSpans.clear();
        this.completedLines.clear();
        this.pendingText.setLength(0);
        this.indent = 15;
        this.row = 0;
        this.tabOffset = 0;
        this.channel = (byte) channel;
    }

    public final void appendChar(char c) {
        StringBuilder sb = this.pendingText;
        // Rows hold at most 32 characters, so any character past column 32 is dropped without
        // notice.
        if (sb.length() < 32) {
            sb.append(c);
        }
    }

    public final void backspace() {
        StringBuilder sb = this.pendingText;
        int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
            // This walks the markers from the end. Each marker that started at the old text end is
            // pulled back by one so it still falls within the text; for example, text "AB" with a
            // marker at 2 gives "A" with the marker at 1. The loop stops at the first marker that
            // starts earlier.
            for (int i = this.styleSpans.size() - 1; i >= 0; i--) {
                CueStyleSpan span = (CueStyleSpan) this.styleSpans.get(i);
                int start = span.start;
                if (start == length) {
                    span.start = start - 1;
                } else {
                    return;
                }
            }
        }
    }

    public final TextCue buildCue(int requestedPositionAnchor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int index = 0; index < this.completedLines.size(); index++) {
            spannableStringBuilder.append((CharSequence) this.completedLines.get(index));
            spannableStringBuilder.append('\n');
        }
        spannableStringBuilder.append(buildSpannedText());
        if (spannableStringBuilder.length() == 0) {
            return null;
        }
        // startPadding is the number of columns left of the text and endPadding the number right
        // of it on a 32-column row; the length includes the newlines between finished lines. For
        // row 4, tab 0 and 10 characters, start is 4, end is 18 and excess is -14.
        int startPadding = this.row + this.tabOffset;
        int endPadding = (32 - startPadding) - spannableStringBuilder.length();
        int excessPadding = startPadding - endPadding;
        // Integer.MIN_VALUE means the caller left the anchor unset. In mode 2, near-balanced
        // padding (within 2 columns) or overflowing text centres the cue with anchor 1, and more
        // left than right padding uses anchor 2. Every other case uses anchor 0.
        if (requestedPositionAnchor == Integer.MIN_VALUE) {
            if (this.mode == 2 && (Math.abs(excessPadding) < 3 || endPadding < 0)) {
                requestedPositionAnchor = 1;
            } else if (this.mode == 2 && excessPadding > 0) {
                requestedPositionAnchor = 2;
            } else {
                requestedPositionAnchor = 0;
            }
        }
        // Columns 0..32 map into 0.1..0.9 of the width; startPadding 4 gives 4/32*0.8+0.1 = 0.2.
        // Anchor 2 measures from the text's right edge, 32 - endPadding.
        float position = requestedPositionAnchor != 1
                ? (requestedPositionAnchor == 2 ? 32 - endPadding : startPadding) / 32.0f * 0.8f + 0.1f
                : 0.5f;
        // An indent above 7 becomes negative (15 gives -2). Otherwise, in mode 1 it shifts up by
        // channel - 1, so indent 5 on channel 3 gives 3.
        int lineIndex = this.indent;
        if (lineIndex > 7) {
            lineIndex -= 17;
        } else if (this.mode == 1) {
            lineIndex -= this.channel - 1;
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        return new TextCue(spannableStringBuilder, alignment, null, null, lineIndex, 1, Integer.MIN_VALUE, position, requestedPositionAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
    }

    /**
     * Each marker sets the running italic and colour state from its offset on. Open runs of
     * underline, italic and colour are closed when the state changes, and any run still open is
     * extended to the text end. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and colour -1 means no colour
     * chosen yet.
     */
    public final SpannableString buildSpannedText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.pendingText);
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        int color = -1;
        int nextColor = -1;
        int colorStart = 0;
        boolean italic = false;
        for (int i = 0; i < this.styleSpans.size(); i++) {
            CueStyleSpan span = (CueStyleSpan) this.styleSpans.get(i);
            boolean underline = span.underline;
            int style = span.style;
            // 8 leaves the style unchanged, 7 is italics
            if (style != 8) {
                italic = style == 7;
                if (style != 7) {
                    nextColor = CaptionDecoder.STYLE_COLORS[style];
                }
            }
            int start = span.start;
            // A marker with the same start as the next marker (or at the text end, for the last)
            // covers no characters. Its style still carries into the running italic and colour
            // state, but its underline flag is not used.
            if (start != (i < this.styleSpans.size() - 1 ? ((CueStyleSpan) this.styleSpans.get(i + 1)).start : length)) {
                if (underlineStart != -1 && !underline) {
                    spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, start, 33);
                    underlineStart = -1;
                } else if (underlineStart == -1 && underline) {
                    underlineStart = start;
                }
                if (italicStart != -1 && !italic) {
                    spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, start, 33);
                    italicStart = -1;
                } else if (italicStart == -1 && italic) {
                    italicStart = start;
                }
                if (nextColor != color) {
                    if (color != -1) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, start, 33);
                    }
                    color = nextColor;
                    colorStart = start;
                }
            }
        }
        // Runs still open at the end are closed here, unless they would be empty.
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.styleSpans.isEmpty() && this.completedLines.isEmpty() && this.pendingText.length() == 0;
    }
}
