/*
 * List-backed shape type whose string form is always the fixed text Edge.
 */
package unnamed;

import java.util.List;

public final class EdgeShape extends MappableList {

    public EdgeShape(List list) {
        super(list);
    }

    @Override
    public final String toString() {
        return "Edge";
    }
}
