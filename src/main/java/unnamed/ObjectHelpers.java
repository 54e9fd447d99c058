package unnamed;

/**
 * The data-class helpers AppVersion's equals/hashCode/toString use (R8 outlined them from Kotlin's
 * generated data-class code).
 */
public final class ObjectHelpers {
    private ObjectHelpers() {
    }

    /** One step of a data-class hash: (hash + value's hash) * multiplier. */
    public static int hashAdd(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Starts a data-class toString: prefix, first value, separator, second value, next label. */
    public static StringBuilder startBuilder(String prefix, Object first, String separator, Object second, String label) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(label);
        return builder;
    }

    /** Ends a data-class toString: the last value and the closing text. */
    public static String closeBuilder(Object last, String suffix, StringBuilder builder) {
        builder.append(last);
        builder.append(suffix);
        return builder.toString();
    }
}
