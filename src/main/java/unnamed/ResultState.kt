package unnamed

/** The outcome of one ThreatMetrix profile, as ThreatMetrixEndNotifier resumes ThreatMetrixProfiler with it. */
interface ResultState

/** The profile finished (TMX_OK) with [sessionId]. */
data class SessionReadyEvent(val sessionId: String, val handle: com.tortazo.threatmetrix.TMXProfilingHandle) : ResultState

/** The profile is not finished yet (TMX_NotYet) but has [sessionId]. */
data class SessionPendingEvent(val sessionId: String, val handle: com.tortazo.threatmetrix.TMXProfilingHandle) : ResultState
