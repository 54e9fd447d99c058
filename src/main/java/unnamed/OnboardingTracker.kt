/*
 * Records onboarding sign-up, login, OTP failure and push-permission analytics, and updates
 * onboarding state after a phone OTP succeeds. submitPhoneOtp saves the customer id, tracks the
 * event and marks the customer authenticated, running each repository call on that repository's
 * dispatcher.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class OnboardingTracker(
    private val analytics: AnalyticsTracker,
    private val secondaryAnalytics: PermissionTracker,
    private val otpRepository: ActivityTracker,
    private val onboardingRepository: OnboardingRepository,
) {
    /** The tracker onboarding's events go to. */
    val tracker: AnalyticsTracker get() = analytics

    suspend fun submitPhoneOtp(customerId: Int, isSignUp: Boolean) {
        // Ids of zero or below end the call before anything is saved or tracked.
        if (customerId <= 0) return
        // Cache the customer id first, then track the sign-up or login and update the onboarding state.
        withContext(otpRepository.dispatcher) {
            otpRepository.saveCustomerId(customerId.toString())
        }
        if (isSignUp) {
            analytics.track(
                AnalyticsEvent2.SIGN_UP,
                mapOf(
                    "method" to "phone",
                ),
            )
            withContext(onboardingRepository.dispatcher) {
                onboardingRepository.markAuthenticated(customerId)
            }
        } else {
            // recordLogin's result is sent as the is_first_app_login string, and the same
            // parameter map goes to both trackers.
            val isFirstLogin = withContext(onboardingRepository.dispatcher) {
                onboardingRepository.recordLogin(customerId)
            }
            val loginParams = mapOf(
                "method" to "phone_otp",
                "is_first_app_login" to isFirstLogin.toString(),
            )
            analytics.track(AnalyticsEvent2.LOGIN, loginParams)
            secondaryAnalytics.tracker.track(SecondaryAnalyticsEvent.LOGIN, loginParams)
            // Both branches end with markAuthenticated, after their events are tracked.
            withContext(onboardingRepository.dispatcher) {
                onboardingRepository.markAuthenticated(customerId)
            }
        }
    }

    fun trackOtpFailed(reason: String?, attempt: String) {
        // A null reason is still put in the map as a null value.
        analytics.track(
            AnalyticsEvent2.OTP_FAILED,
            mapOf(
                "reason" to reason,
                "attempt" to attempt,
            ),
        )
    }

    fun trackPermissionResult(status: String?) {
        analytics.track(
            AnalyticsEvent2.PERMISSION_RESULT,
            mapOf(
                "permission" to "push",
                "status" to status,
                "flow" to "onboarding",
            ),
        )
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates; any other
     * Exception from block is logged and swallowed, while Errors pass through.
     */
    suspend fun trackOnboardingSafely(block: suspend () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.Facade.tag("Reporter")
            AppLog.Facade.logError("onboarding analytics failed", e)
        }
    }

    companion object {
        @JvmStatic
        fun buildNonBlankParams(vararg entries: Pair<String, String?>): Map<String, String> {
            // Null and blank values are dropped, so ("a" to "x", "b" to " ", "c" to null) gives
            // {a=x}; a repeated key keeps its last value.
            return entries.mapNotNull { (key, value) ->
                val safeValue = value?.takeIf { it.isNotBlank() }
                safeValue?.let { key to it }
            }.toMap()
        }
    }
}
