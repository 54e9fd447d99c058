package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * TextWatcher set on the EditText of a TextInputLayout. Refreshes the layout on every change and
 * restores the minimum height when lines are removed.
 */
public final class TextInputWatcher implements TextWatcher {

    public final EditText editText;
    public int lineCount;
    public final TextInputLayout inputLayout;

    /**
     * Constructs a new TextInputWatcher with the passed-in EditText's current line count saved.
     *
     * @param inputLayout The layout that is refreshed on text changes.
     * @param editText The EditText whose line count is saved (and whose minimum height may be
     *     reset by this class).
     */
    public TextInputWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        // The count at construction is the baseline the first text change is compared against.
        lineCount = editText.getLineCount();
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout tl = this.inputLayout;
        tl.w(!tl.S0, false);
        if (tl.C) {
            tl.p(editable);
        }
        if (tl.K) {
            tl.x(editable);
        }
        int currentLines = editText.getLineCount();
        int maxLines = lineCount;

        if (currentLines != maxLines) {
            // Only a drop in line count resets the minimum height, for example 3 lines down to 2.
            // Growth just records the new count.
            if (currentLines < maxLines) {
                int minHeight = editText.getMinimumHeight();
                // Calls the setter only when the height actually differs.
                if (minHeight != tl.L0) {
                    editText.setMinimumHeight(tl.L0);
                }
            }
            lineCount = currentLines;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
