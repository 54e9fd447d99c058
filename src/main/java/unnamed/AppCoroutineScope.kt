package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The application-wide coroutine scope (a supervisor job on the IO dispatcher), shared by the
 * singletons that launch work that outlives a screen.
 */
class AppCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    override fun toString(): String = "AppCoroutineScope(coroutineContext=$coroutineContext)"
}
