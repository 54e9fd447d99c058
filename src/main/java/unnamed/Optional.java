/*
 * Base for an optional value whose default methods act as the absent case. get throws
 * IllegalStateException, isPresent is false and orNull is null. or returns the supplier's value
 * but rejects null. Equality is identity, and the hash is a fixed constant.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.io.Serializable;

public abstract class Optional implements Serializable {
    private static final long serialVersionUID = 0L;

    public Object get() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    public boolean isPresent() {
        return false;
    }

    public Object or(Supplier other) {
        Object value = other.get();
        Preconditions.checkNotNull(value, "use Optional.orNull() instead of a Supplier that returns null");
        return value;
    }

    public Object orNull() {
        return null;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public int hashCode() {
        return 2040732332;
    }
}
