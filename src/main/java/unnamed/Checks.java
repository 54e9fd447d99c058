/*
 * Hands index and null checks on to Guava's Preconditions and returns what Guava returns: the
 * index when it lies in 0 until size, or the non-null reference.
 */
package unnamed;

import com.google.common.base.Preconditions;

/** Guava's Preconditions checks under the name their callers use. */
public final class Checks {
    private Checks() {
    }

    public static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    public static Object checkNotNull(Object reference, String errorMessageTemplate, Object... errorMessageArgs) {
        return Preconditions.checkNotNull(reference, errorMessageTemplate, errorMessageArgs);
    }
}
