package unnamed;

/** A string template's pieces (Kotlin's "prefix$value suffix"), under the name its callers use. */
public final class NumberConcat {
    private NumberConcat() {
    }

    /** prefix + value + suffix. */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
