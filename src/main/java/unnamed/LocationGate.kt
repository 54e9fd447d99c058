package unnamed

/**
 * The location gate (ServiceProvider case 100, read by ActionResultMapper): device location, the live
 * LocationSmart check and the request timeout. ServiceProvider called it GateFlow; that name keeps its
 * other callers (the view-model provider, the pager holder).
 */
class LocationGate(
    val accessGuard: AccessGuard,
    val liveCheckHandler: LiveCheckHandler,
    val requestTimeoutChecker: RequestTimeoutChecker,
    val locationFetcher: LocationFetcher,
) {
    /** Runs [action] against this gate and hands back its response. */
    suspend fun perform(action: GateAction): Any? = action.run(this)
}

/** One step run through the location gate. */
fun interface GateAction {
    suspend fun run(gate: LocationGate): Any?
}

/** The gate's default response; ActionResultMapper maps it to [DefaultActionResult]. */
object DefaultGateResponse

/** The shared default result of a gate action. */
object DefaultActionResult

/** A gate response other than the default, passed on unchanged. */
class WrappedActionResult(val result: Any?)
