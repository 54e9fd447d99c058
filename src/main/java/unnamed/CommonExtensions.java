package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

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

    /** kotlinx.coroutines launch (see CoroutineBuilders.launch). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        return CoroutineBuilders.launch(scope, context, block, mask);
    }
}
