package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/** The read-only view of a MutableStateFlow (kotlinx.coroutines asStateFlow) under the name its callers use. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ContactSupportFlows<T>(val flow: StateFlow<T>) : StateFlow<T> by flow
