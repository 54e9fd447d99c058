package unnamed

import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

object ResultUtils {
    /**
     * Runs [block] on [context]. Cancellation is rethrown; a failed connection becomes
     * NetworkUnavailable and any other exception UnknownFailure.
     */
    suspend fun callAndMapErrorResult(context: CoroutineContext, block: suspend () -> Any?): CatalogResult =
        try {
            CatalogSuccess(withContext(context) { block() })
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: IOException) {
            CatalogFailure(NetworkUnavailable)
        } catch (e: Exception) {
            CatalogFailure(UnknownFailure(e))
        }
}
