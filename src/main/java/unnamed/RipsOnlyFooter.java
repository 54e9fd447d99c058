/*
 * Singleton list marker keyed by the fixed string "ripsOnlyFooter"; any two instances compare
 * equal and share one constant hash code, so equality never depends on identity.
 */
package unnamed;

public final class RipsOnlyFooter implements Keyed {
    public static final RipsOnlyFooter INSTANCE = new RipsOnlyFooter();

    @Override // unnamed.Keyed
    public final String getKey() {
        return "ripsOnlyFooter";
    }

    @Override
    public final String toString() {
        return "RipsOnlyFooter";
    }

    @Override
    public final int hashCode() {
        return 125278054;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof RipsOnlyFooter;
    }
}
