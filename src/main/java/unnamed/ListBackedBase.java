/*
 * Abstract base whose only job is to pass its list up to ListWrapperBase.
 */
package unnamed;

import java.util.List;

public abstract class ListBackedBase extends ListWrapperBase {
    public ListBackedBase(List list) {
        super(list);
    }
}
