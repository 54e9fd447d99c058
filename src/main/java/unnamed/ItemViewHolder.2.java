/*
 * Abstract holder base whose constructor passes the item view straight to its superclass.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewHolder extends androidx.recyclerview.widget.y {

    public ItemViewHolder(View view) {
        super(view);
    }
}
