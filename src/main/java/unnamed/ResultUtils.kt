package unnamed

import kotlinx.serialization.json.Json
import unnamed.result.Result

object ResultUtils {
    /**
     * Runs one backend call (see Json.callAndMapErrorResult for how errors are mapped; [json]
     * decodes the error body) and hands the outcome back as a CatalogResult.
     */
    suspend fun callAndMapErrorResult(json: Json, block: suspend () -> Any?): CatalogResult =
        when (val result = json.callAndMapErrorResult(block)) {
            is Result.Success -> CatalogSuccess(result.value)
            is Result.Error -> CatalogFailure(result.error)
        }
}
