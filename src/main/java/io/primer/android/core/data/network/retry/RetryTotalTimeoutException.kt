/*
 * IOException carrying a message and cause, so IOException handlers also catch it.
 */
package io.primer.android.core.data.network.retry

import java.io.IOException

internal class RetryTotalTimeoutException(
    message: String,
    cause: Throwable,
) : IOException(message, cause)
