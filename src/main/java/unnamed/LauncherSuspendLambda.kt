/*
 * Runs one of two launcher jobs chosen by kind. Zero loads the view model, and any other value
 * syncs its repository; the scope is ignored.
 */
package unnamed

class LauncherSuspendLambda(
    private val service: LauncherViewModel,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            0 -> service.load()
            else -> service.repository.sync()
        }
    }
}
