/*
 * Base for list types that also declare fast indexed access through the RandomAccess marker.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractList implements RandomAccess {
}
