/*
 * Inflates dialog_message and keeps one final field for each of its views, so dialog code reads
 * them directly. Construction goes only through inflate, and the constructor resolves every view
 * through require. A binding therefore exists only when all eight child ids are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.dramenix.gameservices.R;

/** View binding of dialog_message, the layout of ViewFactory's dialogs. */
public final class DialogBinding2 {
    public final View root;
    public final ImageView cardBrandsView;
    public final View divider;
    public final Guideline guideline;
    public final ImageView iconView;
    public final TextView messageView;
    public final MaterialButton negativeButton;
    public final MaterialButton positiveButton;
    public final TextView titleView;

    /**
     * The first missing id stops construction with the exception thrown by require, so no
     * half-filled binding is ever returned.
     */
    private DialogBinding2(View root) {
        this.root = root;
        this.cardBrandsView = require(root, R.id.dialog_card_brands);
        this.divider = require(root, R.id.dialog_divider);
        this.guideline = require(root, R.id.dialogButtonGuideline);
        this.iconView = require(root, R.id.dialog_icon);
        this.messageView = require(root, R.id.dialog_message);
        this.negativeButton = require(root, R.id.dialog_negative_button);
        this.positiveButton = require(root, R.id.dialog_positive_button);
        this.titleView = require(root, R.id.dialog_title);
    }

    public static DialogBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false keeps the view out of parent, which serves only for layout parameters;
        // parent may be null.
        return new DialogBinding2(inflater.inflate(R.layout.dialog_message, parent, false));
    }

    /**
     * The generic return type lets each field take its own view class without a cast. A view of a
     * different class than its field fails with ClassCastException at the assignment.
     */
    private static <T extends View> T require(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            // The message gives the full resource name in package:type/entry form, so the crash
            // names the view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
