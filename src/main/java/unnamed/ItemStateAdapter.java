/*
 * Passes the binding's root view to its base class and keeps the binding for later use.
 */
package unnamed;

public final class ItemStateAdapter extends androidx.recyclerview.widget.y {
    public final LayoutBinding holder;

    public ItemStateAdapter(LayoutBinding layoutBinding) {
        super(layoutBinding.root);
        this.holder = layoutBinding;
    }
}
