package unnamed

/** The outcome of a backend call: the value it answered, or the error it ended with. */
sealed class CatalogResult {
    data class CatalogSuccess(val value: Any?) : CatalogResult()

    data class CatalogFailure(val error: ErrorCode) : CatalogResult()
}

typealias CatalogSuccess = CatalogResult.CatalogSuccess
typealias CatalogFailure = CatalogResult.CatalogFailure
