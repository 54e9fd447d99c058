package unnamed;

/**
 * Guava's collection preconditions as the view-model key map uses them.
 */
public final class CountChecks {
    public static int INIT_MARKER;

    private CountChecks() {
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
