/*
 * Combines a list of Guava predicates with logical AND, testing them in list order and stopping at
 * the first one that rejects the input. Equality and hash code both come from the list, and
 * toString prints the members comma-separated inside "Predicates.and(...)".
 */
package unnamed;

import com.google.common.base.Predicate;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0L;
    /**
     * The constructor keeps the caller's list reference, so later changes to that list change what
     * this predicate accepts.
     */
    public final List predicates;

    public AndPredicate(List predicates) {
        this.predicates = predicates;
    }

    @Override
    public final boolean apply(Object object) {
        // An empty list makes apply return true; an element that is not a Predicate throws
        // ClassCastException only when the loop reaches it.
        for (int i = 0; i < predicates.size(); i++) {
            if (!((Predicate) predicates.get(i)).apply(object)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof AndPredicate) {
            AndPredicate that = (AndPredicate) object;
            // List equality is order-sensitive, so an instance over [p, q] is not equal to one
            // over [q, p].
            return predicates.equals(that.predicates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 306654252 + predicates.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Predicates.and(");
        Iterator iterator = predicates.iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // The comma goes before every element but the first, so predicates p and q print as
            // "Predicates.and(p,q)".
            if (!first) {
                builder.append(',');
            }
            builder.append(next);
            first = false;
        }
        return builder.append(')').toString();
    }
}
