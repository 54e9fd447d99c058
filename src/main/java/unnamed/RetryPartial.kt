/*
 * Result state that carries a session id with its profiling handle.
 */
package unnamed

import com.tortazo.threatmetrix.TMXProfilingHandle

internal data class RetryPartial(
    val sessionId: String,
    val handle: TMXProfilingHandle
) : ResultState
