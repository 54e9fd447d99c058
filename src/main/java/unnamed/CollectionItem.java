/*
 * Holds an object in info: a new plain Object from the no-argument constructor, or an
 * accessibility CollectionItemInfo. obtainCollectionItem builds the latter from table coordinates
 * through the platform's obtain factory.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;

public final class CollectionItem {
    public final Object info;

    public CollectionItem() {
        this.info = new Object();
    }

    public CollectionItem(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

    public static ResolvedConfig createDefault(BackPressedRegistrar handler) {
        new TaggedAction((byte) 23);
        new HashMap<>();
        throw null;
    }

    public static CollectionItem obtainCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        // The six values are passed in the order the six-argument CollectionItemInfo.obtain takes
        // them.
        return new CollectionItem(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }
}
