/*
 * Runs one location live check and returns its result. A missing location returns a disabled
 * result at once. Otherwise the jurisdiction is prepared and the compliance check runs on the
 * smart checker's scope. A success submits any DTO to the live check service and returns the
 * mapped state, while a failure is logged and becomes a failed result.
 */
package unnamed

import android.location.Location

internal class LocationLiveCheckCoroutine(
    private val checker: LiveCheckHandler,
    private val location: Location?,
    private val locationDisabled: Boolean,
) {
    suspend fun run(): LocationLiveCheckResult? {
        val currentLocation =
            this.location ?: run {
                AppLog.logger.setTag("LocationSmart")
                AppLog.logger.debug("No GPS fix (locationDisabled=%s)", locationDisabled)
                // This `return` leaves `run` itself, so no jurisdiction or compliance work happens
                // without a location.
                return LocationLiveCheckResult.LocationDisabledResult(locationDisabled)
            }
        val prepared = checker.locationProvider.prepareJurisdiction(currentLocation)
        val result =
            CoroutineBuilders
                .runInContext(
                    checker.smartChecker.scope,
                    LocationComplianceCoroutine(
                        checker = checker.smartChecker,
                        location = currentLocation,
                        allowSkillGameGrace = prepared.isOutOfJurisdiction,
                    ),
                )
        return when (result) {
            is CatalogSuccess -> {
                val state = result.value as ComplianceState2
                // A state without a DTO is returned without submitting anything.
                state.dto?.let { checker.liveCheckService.submit(it) }
                AppLog.logger.setTag("LocationSmart")
                AppLog.logger.debug("Live check outcome: %s", state.value::class.simpleName)
                state.value
            }

            is CatalogFailure -> {
                AppLog.logger.setTag("LocationSmart")
                AppLog.logger.warn("Live check failed before mapped compliance state: %s", result.error)
                LocationLiveCheckResult.LocationFailedResult()
            }
        }
    }
}
