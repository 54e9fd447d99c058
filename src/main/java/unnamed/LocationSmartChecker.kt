/*
 * Runs a LocationSmart compliance check and turns the answer into a compliance state.
 * fetchAccessToken yields the token. checkCreq then waits briefly, checks the persisted customer
 * profile, submits the creq through the dispatcher and hands a successful DTO to evaluateResult.
 * evaluateResult either stores the compliance expiration in the RequestTimeoutChecker preferences
 * or asks that checker to delay, then classifies the result.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlin.time.Duration.Companion.milliseconds

class LocationSmartChecker(
    val tokenProvider: LocationSmartApi,
    val profileSource: ThreatMetrixProfiler,
    val clientConfig: WalletRepository,
    val customerLookup: SizeFetcher,
    val complianceChecker: RequestTimeoutChecker,
    val dispatcher: ConfigBase,
    val scope: IoDispatcher?,
) {

    /**
     * An Error is passed on with its failure; a success whose token is null or blank becomes an
     * UnknownFailure, so a success always carries a non-blank token.
     */
    suspend fun fetchAccessToken(): FetchResult? =
        dispatcher.callAndMapErrorResult {
            tokenProvider.fetchToken()
        }.let { result ->
            when (result) {
                is Error -> Error(result.failure)
                is FetchSuccess<LocationSmartToken> -> when {
                    result.value.token.isNullOrBlank() ->
                        Error(UnknownFailure(IllegalStateException("LocationSmart access token missing")))
                    else -> FetchSuccess(result.value.token)
                }
            }
        }

    /**
     * Maps the DTO to a compliance state, storing the compliance expiration when compliant
     * and otherwise delaying the next request. The DTO is only kept when compliant.
     */
    suspend fun evaluateResult(
        dto: LocationSmartComplianceDto,
        strictMode: Boolean,
    ): ComplianceState2 {
        // The comparison is exact and case-sensitive; any other value counts as non-compliant.
        val isCompliant = dto.complianceResult == "Compliant"

        // Update timer
        if (isCompliant) {
            val ts = dto.complianceExpiration?.takeIf { it.isNotBlank() }?.let {
                // A missing, blank or unparseable expiration is stored as 0L, so a bad date never
                // throws here.
                runCatching { ComplianceConstants.dateFormat.parse(it)?.time ?: 0L }.getOrElse { 0L }
            } ?: 0L
            complianceChecker.session.edit { preferences ->
                preferences[RequestTimeoutChecker.EXPIRATION_KEY] = ts
            }
        } else {
            complianceChecker.delayBeforeRequest()
        }

        // A null reason list is treated as empty, so it matches no blocked message or known reason
        // below.
        val reasons = dto.complianceReason.orEmpty()
        // Example: a proxy type of "Corporate VPN" matches because the test is a case-insensitive
        // substring check.
        val isVpnDetected = dto.proxy?.type?.contains("vpn", ignoreCase = true) == true
        val messageBlocked = reasons.any { it.contains("IP proxy detected!") } ||
                reasons.any { it.contains("IP anonymizer detected!") } ||
                reasons.any { it.contains("DP VPN or Remote Access Detected!") } ||
                reasons.any { it.contains("DP Possible Developer Console Use Detected!") } ||
                reasons.any { it.contains("DP Private Browsing Detected!") } ||
                reasons.any { it.contains("DP Possible Location Spoofing Detected!") }

        // Order matters: compliant wins over any VPN or blocked reason, and blocking wins over a
        // known reason.
        val state = when {
            isCompliant -> ComplianceState.compliant
            isVpnDetected || messageBlocked -> ComplianceState.Blocked
            else -> {
                // The first known reason (in the known-reasons order) that was reported
                val first = ComplianceConstants.knownReasons.firstOrNull { it in reasons }.orEmpty()
                // With no known reason, strictMode alone decides between Unverified and Clear.
                if (first.isNotEmpty()) {
                    ComplianceState.Restricted(first)
                } else if (strictMode) ComplianceState.Unverified else ComplianceState.Clear
            }
        }

        val sanitized = if (isCompliant) dto else null
        return ComplianceState2(state, sanitized)
    }

    /**
     * The persisted profile supplies the customer id and status; the string arguments are passed
     * straight to the request.
     */
    suspend fun checkCreq(
        source: String,
        state: String,
        client: String,
        strictMode: Boolean,
    ): FetchResult? {
        // The delay runs before every check, including ones that then abort on an incomplete
        // profile.
        CoroutineDelay.delay(DELAY_DURATION)

        val profile = customerLookup.fetchSize()
        // Example: status 0 or customer id 0 returns an Error without any network call.
        if (profile.status == 0 || profile.customerId <= ZERO_VALUE) {
            AppLog.logger.withTag("LocationSmart").error("creq aborted: persisted user profile incomplete (customer id or status)")
            return Error(UnknownFailure(IllegalStateException("LocationSmart customer id unavailable")))
        }

        val result = dispatcher.callAndMapErrorResult {
            // source is sent as the access token, state as the profile session id and client as
            // the app session id.
            performCreqRequest(
                source = source,
                state = state,
                profile = profile,
                client = client,
            )
        }

        when (result) {
            is Error -> {
                AppLog.logger.withTag("LocationSmart").error("location-smart/creq failed: %s", result.failure)
                return Error(result.failure)
            }
            is FetchSuccess<LocationSmartComplianceDto> -> {
                val dto = result.value
                AppLog.logger.withTag("LocationSmart")
                    .info(
                        "creq result=%s reasons=%s",
                        dto.complianceResult,
                        dto.complianceReason?.joinToString().orEmpty(),
                    )
                // evaluateResult, and so the expiration write or delay, runs only when the request
                // succeeded.
                return FetchSuccess(
                    evaluateResult(
                        dto = dto,
                        strictMode = strictMode,
                    ),
                )
            }
        }
    }

    /** The creq request of one check: the LocationSmart token, the ThreatMetrix session and the saved location's rid. */
    private suspend fun performCreqRequest(source: String, state: String, profile: Size, client: String): LocationSmartComplianceDto =
        tokenProvider.submitCreq(
            ipAddress = "",
            profileSessionId = state,
            accessToken = source,
            customerId = profile.customerId,
            appSessionId = client,
            customerStatusId = profile.status,
        )

    companion object {
        private const val ZERO_VALUE = 0
        // Fixed pause applied at the start of checkCreq.
        private val DELAY_DURATION = 500.milliseconds
    }
}
