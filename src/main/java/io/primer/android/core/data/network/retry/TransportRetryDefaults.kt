/*
 * Singleton holding a fallback retry setting: the default backoff is EXPONENTIAL.
 */
package io.primer.android.core.data.network.retry

internal object TransportRetryDefaults {
    val defaultBackoff = RetryBackoff.EXPONENTIAL
}
