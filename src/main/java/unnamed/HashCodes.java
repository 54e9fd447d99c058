package unnamed;

/** One step of a data class's hashCode over a double field: (hash + Double.hashCode(value)) * multiplier. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int mixDouble(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }
}
