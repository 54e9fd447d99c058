/*
 * Maps the held items in order by evaluating each one as a CurveArray against the provider, and
 * wraps the results in a new EdgeShape.
 */
package unnamed;

import java.util.List;

public abstract class MappableList {
    public final List items;

    public MappableList(List list) {
        this.items = list;
    }

    /**
     * Every item must be a CurveArray, or the cast throws.
     */
    public MappableList mapEach(LocationProvider provider) {
        BuildableList arrayListB = kotlin.collections.a.b();
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            arrayListB.add(((CurveArray) this.items.get(i)).evaluate(provider));
        }
        return new EdgeShape(kotlin.collections.a.a(arrayListB));
    }
}
