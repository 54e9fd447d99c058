package unnamed;

import android.content.Context;

/**
 * Small shared helpers. isGetContextFixDisabled is Hilt's FragmentGetContextFix flag, read by the
 * fragments that carry Hilt's code: the app binds no @DisableFragmentGetContextFix value, and with
 * no value Hilt keeps the fix disabled (a detached fragment still returns its wrapped context).
 */
public final class CommonExtensions {
    private CommonExtensions() {
    }

    public static boolean isGetContextFixDisabled(Context context) {
        return true;
    }
}
