package unnamed

import kotlinx.coroutines.flow.Flow

/** A flow of one-off events read from a channel (kotlinx.coroutines receiveAsFlow), under the name its holders use. */
class ContactSupportStateFlow(flow: Flow<Any?>) : Flow<Any?> by flow
