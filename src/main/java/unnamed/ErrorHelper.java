package unnamed;

import java.util.ConcurrentModificationException;

/**
 * The failure ViewPager2's composite page-change callback reports when its callback list changes
 * during a dispatch, under the name its callers use.
 */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void failWithCause(String message, ConcurrentModificationException cause) {
        throw new IllegalStateException(message, cause);
    }
}
