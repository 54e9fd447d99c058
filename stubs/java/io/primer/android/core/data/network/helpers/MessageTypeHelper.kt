/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.core.data.network.helpers

/** Kind of a transport message (the retry events the transport reports). */
enum class MessageTypeHelper { RETRY, RETRY_SUCCESS, RETRY_FAILED }
