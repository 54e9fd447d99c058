/*
 * Wraps one item view, handing it to its superclass; TYPE is always zero.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder extends androidx.recyclerview.widget.y {
    public static final int TYPE;

    static {
        TYPE = 0;
    }

    public ItemViewHolder(final View view) {
        super(view);
    }
}
