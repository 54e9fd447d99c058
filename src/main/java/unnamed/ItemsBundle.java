package unnamed;

import java.util.List;

/**
 * Mutable pair of an item list and an integer total, both public and assigned by callers.
 */
public final class ItemsBundle {
    public List items;
    public int total;
}
