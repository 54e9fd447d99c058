/*
 * Runs one of three suspend jobs, chosen by which public constructor built the object: a live
 * location compliance check, a parallel load of a rewards balance and rewards list into a view
 * model's state, or a parallel load of two loader results returned as a pair. Every constructor
 * delegates to the private one with a kind code (0, 1 or 2), and invoke branches on that code,
 * casting the untyped target back to the type that constructor received. The compliance path runs
 * in a fixed order: save the location, run the profiling check, fetch a token, then call
 * checkCreq. Any FailureResult along the way stops the path and is returned.
 */
package unnamed

import android.location.Location
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Only kind 0 sets owner; the others pass null. The flag means useUat for kind 0, refresh for kind
 * 1, and the secondary-load argument for kind 2.
 */
class LocationComplianceCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val target: Any?,
    private val flag: Boolean
) {
    constructor(owner: LocationSmartChecker, location: Location, useUat: Boolean) : this(0, owner, location, useUat)

    constructor(loader: CombinedLoader, flag: Boolean) : this(2, null, loader, flag)

    /**
     * The arguments come in the reverse order of the other constructors, and this one maps to kind
     * 1.
     */
    constructor(refresh: Boolean, viewModel: RewardsRedeemViewModel) : this(1, null, viewModel, refresh)

    /**
     * Any kind other than 0 or 1 goes to loadBoth, and only kind 2 is ever built for it.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> runLiveComplianceCheck()
        1 -> loadRewards(scope)
        else -> loadBoth(scope)
    }

    private suspend fun runLiveComplianceCheck(): AccordionSkeleton? {
        val owner = owner as LocationSmartChecker
        val location = target as Location
        // The same rid goes into the saved payload and into checkCreq.
        val rid = UUID.randomUUID().toString()
        AppLog.tag("LocationSmart")
        AppLog.debug("runLiveComplianceCheck started")
        // The literal 'Z' is correct only because the next line sets UTC; for example,
        // location.time 0 formats as 1970-01-01T00:00:00Z.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val utcDateTime = sdf.format(Date(location.time))
        // A null provider becomes an empty sourceType.
        val locationDto = LocationDto(
            lng = location.longitude,
            lat = location.latitude,
            horizontalAccuracy = location.accuracy,
            sourceType = location.provider.orEmpty(),
            datetime = utcDateTime,
            elevation = location.altitude,
            bearing = location.bearing,
            speed = location.speed
        )
        val locationSmartDto = LocationSmartLocationDto(rid = rid, locations = listOf(locationDto))
        // withContext suspends until the save block returns, so the save finishes before profiling
        // starts.
        withContext(owner.dispatcher) { owner.launchSave(locationSmartDto) }
        val fpResult = owner.profiling.checkLocation(location)
        // The error is rewrapped in a new FailureResult, and the token is never fetched.
        if (fpResult is FailureResult) {
            AppLog.tag("LocationSmart")
            AppLog.error("ThreatMetrix profile failed: %s", fpResult.error)
            return FailureResult(fpResult.error)
        }
        if (fpResult !is AccordionPanel) { Impl.unexpectedBranch(); return null }
        AppLog.tag("LocationSmart")
        AppLog.debug("ThreatMetrix profile ok")
        // A panel that holds a non-String value throws ClassCastException here.
        val sessionId = fpResult.value as String
        val tokenResult = owner.fetchAccessToken()
        if (tokenResult is FailureResult) {
            AppLog.tag("LocationSmart")
            AppLog.error("location-smart/token failed: %s", tokenResult.error)
            // Unlike the profiling failure, the token failure is returned as it is.
            return tokenResult
        }
        if (tokenResult !is AccordionPanel) { Impl.unexpectedBranch(); return null }
        val token = tokenResult.value as String
        return owner.checkCreq(token, sessionId, rid, flag)
    }

    private suspend fun loadRewards(scope: CoroutineScope): Any {
        val viewModel = target as RewardsRedeemViewModel
        val state = viewModel.state
        AppLog.debug("Rewards redeem load refresh=%s", flag)
        // The loading state is set before either request starts, and isEmpty is cleared.
        state.update { it.copy(isLoading = true, isEmpty = false) }
        // Balance and rewards are requested in parallel
        val balanceRequest = scope.async { viewModel.loadBalance(flag) }
        val rewardsRequest = scope.async { viewModel.loadRewards(flag) }
        // Both results are awaited before either is checked, so a balance failure still waits for
        // the rewards request.
        val balanceResult = balanceRequest.await()
        val rewardsResult = rewardsRequest.await()
        // Only one error is reported, and balance takes priority; a result that is neither a
        // failure nor a panel changes nothing and leaves isLoading true.
        if (balanceResult is FailureResult) {
            viewModel.onError(balanceResult.error)
        } else if (rewardsResult is FailureResult) {
            viewModel.onError(rewardsResult.error)
        } else if (balanceResult is AccordionPanel && rewardsResult is AccordionPanel) {
            viewModel.hasLoaded = true
            viewModel.isStale = false
            state.update {
                val points = (balanceResult.value as RewardsBalance).points
                val rewards = rewardsResult.value as List<*>
                // The positional arguments follow the state constructor's order; isEmpty is
                // derived from the list, so an empty rewards list gives true.
                it.copy(false, points, rewards, rewards.isEmpty(), false)
            }
        }
        // The result reaches the caller only through state; the return value is always Unit.
        return Unit
    }

    /**
     * Both requests start before either is awaited, and the raw results are paired without any
     * failure check.
     */
    private suspend fun loadBoth(scope: CoroutineScope): Pair<Any?, Any?> {
        val loader = target as CombinedLoader
        val firstRequest = scope.async { loader.loadPrimary() }
        val secondRequest = scope.async { loader.loadSecondary(flag) }
        val first = firstRequest.await()
        return first to secondRequest.await()
    }
}
