/*
 * Decides whether the device's position should change the loaded onboarding status, returning
 * skipped, unchanged, a status change or a state change. checkJurisdiction first reads two flags
 * on their own dispatchers and returns skipped if the GPS check is off or a manual region override
 * exists. It then holds a Mutex while loading the current status and calling
 * resolveJurisdictionStatus. That method gets a location, geocodes it and compares the result with
 * the loaded status and the cached state code.
 */
package unnamed

import android.location.Location
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class GpsJurisdictionChecker(
    private val locationService: LocationFetcher,
    private val settingsStore: LocationProvider?,
    private val readJurisdictionStatus: JurisdictionStatusStore,
    private val runtimeCountryOverride: SettingsRepo,
    private val jurisdictionCache: LocaleSettings,
) {
    /**
     * Makes concurrent checkJurisdiction calls run one at a time, and the status is loaded inside
     * the lock so each resolution compares against the value current at that moment.
     */
    private val locationFetcher = Mutex()

    suspend fun checkJurisdiction(): JurisdictionResolution {
        // Cheap precheck before touching the mutex / location API.
        val isGpsCheckEnabled = withContext(readJurisdictionStatus.dispatcher) {
            readJurisdictionStatus.isGpsJurisdictionEnabled()
        }
        if (!isGpsCheckEnabled) return JurisdictionSkipped

        // Manual Region Override takes precedence over GPS probing entirely.
        val overrideStore = runtimeCountryOverride.regionStore
        val hasManualOverride = withContext(overrideStore.dispatcher) {
            overrideStore.hasManualRegionOverride()
        }
        if (hasManualOverride) {
            AppLog.Facade.tag("LocationSmart")
            AppLog.Facade.log("GPS jurisdiction skipped: manual region override")
            return JurisdictionSkipped
        }

        return locationFetcher.withLock {
            val initialStatus = readJurisdictionStatus.loadStatus()
            val resolution = resolveJurisdictionStatus(initialStatus)
            AppLog.Facade.tag("LocationSmart")
            AppLog.Facade.log(
                "GPS jurisdiction status=%s resolution=%s",
                initialStatus,
                resolution::class.simpleName,
            )
            resolution
        }
    }

    suspend fun resolveJurisdictionStatus(initialStatus: OnboardingState): JurisdictionResolution {
        // Check if GPS permission and location services are available
        if (!locationService.hasFinePermission() || locationService.isLocationDisabled()) {
            return JurisdictionSkipped
        }

        // Try to get GPS location with timeout, then fall back to the first valid location source
        val location: Location = withTimeoutOrNull(locationTimeout) {
            locationService.getLocationOrNull()
        } ?: (
            if (!locationService.hasFinePermission()) {
                null
            } else {
                locationService.getFirstValidLocation({ locationService.getLastKnownLocation() })
            }
            ) ?: return JurisdictionSkipped

        // Resolve the location with a timeout
        val geocodeResult = withTimeoutOrNull(resolveTimeout) {
            settingsStore?.resolveGeocodeAddress(location)
        }
            ?: return JurisdictionSkipped

        val isUsAddress = geocodeResult.isUsAddress ?: return JurisdictionSkipped
        val resolvedState = geocodeResult.matchedState
        val storedState = jurisdictionCache.stateCode

        AppLog.Facade.tag("LocationSmart")
        AppLog.Facade.log(
            "GPS jurisdiction stored=%s resolved=%s us=%s",
            storedState,
            resolvedState?.stateCode,
            isUsAddress,
        )

        // Non-US results and US results with no matched state map to their unsupported statuses,
        // reported as unchanged when the loaded status already equals that value.
        if (!isUsAddress) {
            if (initialStatus == OnboardingState.UNSUPPORTED_NON_US) {
                return JurisdictionUnchanged
            }
            return JurisdictionStatusChange(OnboardingState.UNSUPPORTED_NON_US)
        }

        if (resolvedState == null) {
            if (initialStatus == OnboardingState.UNSUPPORTED_US) {
                return JurisdictionUnchanged
            }
            return JurisdictionStatusChange(OnboardingState.UNSUPPORTED_US)
        }

        // The state code comparison ignores case, so a resolved "ca" against a stored "CA" with
        // status SUPPORTED is unchanged; any other status, or a different code, yields a state
        // change.
        val isAlreadyCorrect = initialStatus == OnboardingState.SUPPORTED &&
            resolvedState.stateCode.equals(storedState, ignoreCase = true)
        if (isAlreadyCorrect) return JurisdictionUnchanged

        return JurisdictionStateChange(
            state = resolvedState,
        )
    }

    private companion object {
        /**
         * Each timeout is 6 s, so the two bounded steps wait about 12 s at most; the fallback
         * location lookup is not bounded.
         */
        val locationTimeout = 6.seconds
        val resolveTimeout = 6.seconds
    }
}
