/*
 * Builds the accessibility description of a Material TextInputLayout's edit field. It starts from
 * the platform's node info, then merges entered text, hint, helper text and placeholder into the
 * node's text or hint. It also sets labelling and traversal order, the max-length and error
 * fields. Last, the layout's active delegate adds its own info, and events get that same final
 * step.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityHelperDelegate {
    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public final void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        int maxTextLength;
        CharSequence errorText;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        // Platform defaults are filled in first, so every value set below overrides them.
        this.platformDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.inputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence helperText = textInputLayout.getHelperText();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hidePlaceholder = textInputLayout.M0;
        boolean errorEmpty = TextUtils.isEmpty(error);
        // An error is reported when either the error text or the counter overflow description is
        // non-empty; the error text wins when both exist.
        boolean showError = (errorEmpty && TextUtils.isEmpty(counterOverflowDescription)) ? false : true;
        String hintDescription = !hintEmpty ? hint.toString() : "";
        if (!TextUtils.isEmpty(helperText)) {
            IndicatorController indicators = textInputLayout.B;
            // Helper text joins the hint only when the caption state is 2 with a caption view and
            // non-empty caption text; for example, "Email" and "Required" give "Email, Required".
            if (indicators.captionState == 2 && indicators.captionView != null && !TextUtils.isEmpty(indicators.captionText)) {
                if (TextUtils.isEmpty(hintDescription)) {
                    hintDescription = helperText.toString();
                } else {
                    hintDescription = hintDescription + ", " + ((Object) helperText);
                }
            }
        }
        StartLayout startLayout = textInputLayout.e;
        View labelView = startLayout.labelView;
        // A visible label view (0 is View.VISIBLE) is linked through setLabelFor and read before
        // this node; otherwise traversal follows the icon view.
        if (labelView.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(labelView);
            accessibilityNodeInfo.setTraversalAfter(labelView);
        } else {
            accessibilityNodeInfo.setTraversalAfter(startLayout.iconView);
        }
        // Text priority is entered text, else the hint description, else the placeholder alone.
        // The placeholder is appended to the hint unless M0 is set; for example, an empty field
        // with hint "Email" and placeholder "optional" reads "Email, optional".
        if (!textEmpty) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintDescription)) {
            nodeInfo.setText(hintDescription);
            if (!hidePlaceholder && placeholderText != null) {
                nodeInfo.setText(hintDescription + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            nodeInfo.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintDescription)) {
            // From API 26 the hint goes in its own field. Older versions fold it into the text
            // instead, so text "abc" with hint "Email" reads "abc, Email".
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfo.setHintText(hintDescription);
            } else {
                if (!textEmpty) {
                    hintDescription = ((Object) text) + ", " + hintDescription;
                }
                nodeInfo.setText(hintDescription);
            }
            // The hint is marked as showing only while the field is empty.
            nodeInfo.setShowingHintText(textEmpty);
        }
        // Max length is reported only when the text is exactly at the counter limit; with limit
        // 10, ten characters give 10 and nine give -1.
        if (text != null && text.length() == counterMaxLength) {
            maxTextLength = counterMaxLength;
        } else {
            maxTextLength = -1;
        }
        accessibilityNodeInfo.setMaxTextLength(maxTextLength);
        if (showError) {
            if (!errorEmpty) {
                errorText = error;
            } else {
                errorText = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(errorText);
        }
        // The layout's active delegate runs last, so its additions are applied on top of
        // everything set above.
        textInputLayout.i.activeDelegate().initializeNodeInfo(nodeInfo);
    }

    @Override
    public final void onInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeEvent(view, accessibilityEvent);
        this.inputLayout.i.activeDelegate().populateEvent(accessibilityEvent);
    }
}
