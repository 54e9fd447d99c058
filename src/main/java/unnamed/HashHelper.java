package unnamed;

/** One step of a data class's hashCode over a double field: (hash + Double.hashCode(value)) * multiplier. */
public final class HashHelper {
    private HashHelper() {
    }

    public static int combine(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }
}
