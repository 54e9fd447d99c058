package io.primer.android.core.data.network.retry

/**
 * HTTP status codes treated as server errors.
 */

val serverErrorRange = 500..599
