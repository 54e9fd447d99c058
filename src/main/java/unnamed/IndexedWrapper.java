/*
 * Concrete IndexedBase that only passes its index to the base constructor.
 */
package unnamed;

public final class IndexedWrapper extends IndexedBase {

    public IndexedWrapper(int index) {
        super(index);
    }
}
