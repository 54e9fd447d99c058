/*
 * Collects text, paint, width and layout options, and build turns them into a StaticLayout. By
 * default the builder uses normal alignment, unlimited lines, no extra spacing, included padding,
 * no ellipsis, and an end index at the full text length.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLayoutBuilder {
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public Layout.Alignment alignment;
    public int maxLines;
    public TextUtils.TruncateAt ellipsize;
    public boolean isRtl;
    public LayoutOwner owner;
    public float lineSpacingMultiplier;
    public float lineSpacingExtra;
    public int end;
    public int hyphenationFrequency;
    public boolean includePad;

    public TextLayoutBuilder(CharSequence init, TextPaint paint, int widest) {
        super();
        text = init;
        this.paint = paint;
        width = widest;
        // init must not be null here. end comes from the initial text, and build later clamps it
        // to whatever text is shown.
        end = init.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        lineSpacingExtra = 0.0f;
        lineSpacingMultiplier = 1.0f;
        // 1 is Layout.HYPHENATION_FREQUENCY_NORMAL.
        hyphenationFrequency = 1;
        includePad = true;
        ellipsize = null;
    }

    public final StaticLayout build() {
        int before = 0;
        if (text == null) {
            text = "";
        }
        // A negative width is clamped to 0 before ellipsizing and layout.
        int temp = Math.max(before, width);
        CharSequence displayText = text;
        // Single-line text is shortened to the width before the layout is built.
        if (maxLines == 1) {
            displayText = TextUtils.ellipsize(text, paint, temp, ellipsize);
        }
        // For example, if end is 20 but the ellipsized text has 12 characters, the layout covers
        // characters 0 to 12, and end keeps that smaller value afterwards.
        end = Math.min(displayText.length(), end);
        // This writes to the field, so the builder keeps ALIGN_OPPOSITE for any later build.
        if (isRtl && maxLines == 1) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(displayText, 0, end, paint, temp);
        layoutBuilder = layoutBuilder.setAlignment(alignment);
        layoutBuilder.setIncludePad(includePad);
        TextDirectionHeuristic direction = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        layoutBuilder.setTextDirection(direction);
        if (ellipsize != null) {
            layoutBuilder.setEllipsize(ellipsize);
        }
        layoutBuilder.setMaxLines(maxLines);
        // Line spacing is set only when it differs from the defaults of 0 extra and a multiplier
        // of 1.
        if (lineSpacingExtra != 0.0f || lineSpacingMultiplier != 1.0f) {
            layoutBuilder.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        }
        // Hyphenation applies only when more than one line is allowed.
        if (maxLines > 1) {
            layoutBuilder.setHyphenationFrequency(hyphenationFrequency);
        }
        // With an owner, the layout copies the break strategy of the TextView held by the owner's
        // TextInputLayout.
        if (owner != null) {
            TextInputLayout wrapped = (TextInputLayout) ((TextInputLayoutHolder) owner).target;
            int[][] stateSets = TextInputLayout.U0;
            TextView textInput = wrapped.L;
            int curStrategy = textInput.getBreakStrategy();
            layoutBuilder.setBreakStrategy(curStrategy);
        }
        return layoutBuilder.build();
    }
}
