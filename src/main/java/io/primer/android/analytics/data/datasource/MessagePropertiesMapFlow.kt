/*
 * Wraps a flow of MessagePropertiesHelper items and re-emits each one as a MessageProperties,
 * mapping each type and severity value to its same-named counterpart and copying the message text.
 * Each collect call starts a new collection of source through a fresh MessagePropertiesCollector,
 * which converts every item and forwards it downstream within the same emit call.
 */
package io.primer.android.analytics.data.datasource

import io.primer.android.analytics.data.models.MessageProperties
import io.primer.android.analytics.data.models.MessageType
import io.primer.android.analytics.data.models.Severity
import io.primer.android.core.data.network.helpers.MessagePropertiesHelper
import io.primer.android.core.data.network.helpers.MessageTypeHelper
import io.primer.android.core.data.network.helpers.SeverityHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessagePropertiesMapFlow(
    private val source: Flow<MessagePropertiesHelper>
) : Flow<MessageProperties> {

    override suspend fun collect(collector: FlowCollector<MessageProperties>) =
        source.collect(MessagePropertiesCollector(collector))

    private class MessagePropertiesCollector(
        private val downstream: FlowCollector<MessageProperties>
    ) : FlowCollector<MessagePropertiesHelper> {

        // Both when expressions have no else branch, so a value added to MessageTypeHelper or
        // SeverityHelper stops this from compiling until it is mapped here.
        override suspend fun emit(value: MessagePropertiesHelper) {
            downstream.emit(
                MessageProperties(
                    type = when (value.messageTypeHelper) {
                        MessageTypeHelper.RETRY -> MessageType.RETRY
                        MessageTypeHelper.RETRY_SUCCESS -> MessageType.RETRY_SUCCESS
                        MessageTypeHelper.RETRY_FAILED -> MessageType.RETRY_FAILED
                    },
                    message = value.message,
                    severity = when (value.severity) {
                        SeverityHelper.INFO -> Severity.INFO
                        SeverityHelper.WARN -> Severity.WARN
                        SeverityHelper.ERROR -> Severity.ERROR
                    }
                )
            )
        }
    }
}
