package unnamed

/**
 * An error a backend call or a local step ends with (the failure side of CatalogResult):
 * NetworkUnavailable, UnknownFailure, ...
 */
interface ErrorCode
