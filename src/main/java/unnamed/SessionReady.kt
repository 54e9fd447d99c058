/*
 * A SessionEvent that pairs a session id with its profiling handle.
 */
package unnamed

import com.tortazo.threatmetrix.TMXProfilingHandle

data class SessionReady(
    val sessionId: String,
    val handle: TMXProfilingHandle
) : SessionEvent
