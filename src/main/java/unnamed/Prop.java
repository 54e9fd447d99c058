/*
 * A key for PropValues, identified only by its name. Equal names make equal props, so resolve
 * finds a value stored under any Prop with the same name. When the value is missing, resolve
 * passes the name to ConfigErrorHandler.throwNullPointer.
 */
package unnamed;

public final class Prop {
    public final String name;

    public Prop(String name) {
        this.name = name;
    }

    public final Object resolve(PropValues c) {
        // A stored null counts as missing and reaches the error path.
        Object v = c.values.get(this);
        if (v != null) {
            return v;
        }
        ConfigErrorHandler.throwNullPointer(name);
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || Prop.class != other.getClass()) {
            return false;
        }
        Prop prop = (Prop) other;
        return name.equals(prop.name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Prop{name='");
        return HashUtils.appendToString(name, "'}", sb);
    }
}
