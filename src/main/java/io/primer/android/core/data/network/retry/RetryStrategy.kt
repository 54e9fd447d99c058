/*
 * Empty interface with no members, so it serves only as a type.
 */
package io.primer.android.core.data.network.retry

internal interface RetryStrategy
