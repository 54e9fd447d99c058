/* Stand-in for the payment SDK (io.primer), which no registry serves: only the members its callers in this tree use, written from those callers. */
package io.primer.android.analytics.data.models

enum class MessageType { RETRY, RETRY_SUCCESS, RETRY_FAILED }

enum class Severity { INFO, WARN, ERROR }

/** An analytics message: its kind, text and severity. */
data class MessageProperties(
    val type: MessageType,
    val message: String,
    val severity: Severity,
)
