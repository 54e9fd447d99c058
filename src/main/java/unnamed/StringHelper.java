package unnamed;

/** A string template's pieces (Kotlin's "prefix$value suffix"), under the name its callers use. */
public final class StringHelper {
    private StringHelper() {
    }

    /** prefix + value + suffix. */
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
