package unnamed

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Shared helpers. wrap is kotlinx.coroutines' CoroutineScope(context): a scope over the context,
 * with a Job added when the context has none.
 */
object ActionWrapper {
    @JvmStatic
    fun wrap(context: CoroutineContext): AppCoroutineScope =
        AppCoroutineScope(if (context[Job] != null) context else context + Job())
}
