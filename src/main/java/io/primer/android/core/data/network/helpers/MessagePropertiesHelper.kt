/*
 * Immutable value pairing a message string with its type and severity helpers.
 */
package io.primer.android.core.data.network.helpers

data class MessagePropertiesHelper(
    val messageTypeHelper: MessageTypeHelper,
    val message: String,
    val severity: SeverityHelper,
)
