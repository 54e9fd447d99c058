/*
 * Static collection helpers that give a size hint for any iterable and flatten nested iterables
 * into one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils extends ArrayFactory {

    public CollectionUtils() {
        super(0);
    }

    /**
     * Only Collection instances report their real size; a plain iterable yields defaultSize, while
     * a List of 3 gives 3 whatever the default.
     */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }

    public static ArrayList flatten(Iterable iterable) {
        ArrayList list = new ArrayList<>();
        // Each outer element must itself be an Iterable, and the elements are handed to
        // CollectionUtils2.addAllFrom in outer iteration order.
        for (Iterable inner : (Iterable<Iterable>) iterable) {
            CollectionUtils2.addAllFrom(list, inner);
        }
        return list;
    }

    public CollectionUtils(int unused) {
        super(0);
    }
}
