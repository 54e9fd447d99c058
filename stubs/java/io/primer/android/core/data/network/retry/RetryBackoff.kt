/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network.retry

/** Backoff curve between attempts: a fixed delay, or one that doubles each attempt. */
enum class RetryBackoff { CONSTANT, EXPONENTIAL }
