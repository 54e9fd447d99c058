/*
 * Runs one OTP sign-in attempt and reports its outcome. It first marks the phone state as loading,
 * reads referenceId from the saved state and passes it with codeType to signIn. On success it
 * records analytics, starts onboarding tracking and a background collector, then sends a new-user
 * or existing-user event through eventChannel. On failure it maps the error to an analytics key,
 * clears the entered code and forwards the error through sendEvent.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OtpVerificationAction(
    private val viewModel: OtpViewModel,
    private val codeType: String,
) {
    suspend operator fun invoke() {
        viewModel.phoneState.update { it.copy(error = false, isLoading = true) }

        val referenceId = viewModel.savedStateHandle.get<String>("referenceId")
        // Without a reference id there is nothing to verify, so the attempt logs and stops before
        // signIn is called.
        if (referenceId == null) {
            Logger2.error("Required value was null.")
            return
        }

        when (val result = viewModel.scope.signIn(referenceId, codeType)) {
            is CatalogSuccess -> {
                // The attempt count is read at this point, so the analytics event reflects the
                // sends made before this verification.
                val attempt = viewModel.getOtpSendAttempt().toString()
                viewModel.eventMapper.analytics.track(
                    AnalyticsEvent2.OTP_VERIFIED,
                    mapOf("attempt" to attempt),
                )

                val customerId = result.data.legacyCustomerId
                var isNewUser = true

                // Onboarding tracking needs the legacy id and is skipped when the response has
                // none.
                if (customerId != null) {
                    viewModel.eventMapper.trackOnboardingSafely(
                        ReloadCoroutine(
                            viewModel.eventMapper, customerId.toInt(), null, 0,
                        ),
                    )
                }

                val phoneVerifier = viewModel.phoneVerifier
                phoneVerifier.scope.launch(
                    phoneVerifier.job,
                    block = ZipCodeLookupCollector(phoneVerifier, null, 1),
                )

                // A customer id on the response means the account already exists.
                if (result.data.customerId != null) {
                    isNewUser = false
                }

                // A new user gets an event carrying the E.164 phone number; an existing user gets
                // one carrying the mapped account type.
                val event: Any = if (isNewUser) {
                    OtpNewUserEvent(viewModel.phoneE164)
                } else {
                    val accountType = viewModel.statusMapper.mapAccountType(false)
                    // withContext suspends until the existing-user sign-up step finishes on the
                    // flowStarter dispatcher, so the account type is saved only after that step
                    // has returned.
                    withContext(
                        viewModel.flowStarter.dispatcher,
                        SignUpRequestAction(
                            viewModel.flowStarter, "existing", null, 4,
                        ),
                    )
                    viewModel.flowStarter.saveAccountType(accountType)
                    OtpExistingUserEvent(accountType)
                }
                viewModel.eventChannel.send(event)
            }
            is CatalogFailure -> {
                val errorCode = result.error
                // An ApiError with OTP_MAX_ATTEMPTS maps straight to too_many_attempts; any other
                // error goes through BrowserLauncher using the current strictErrorMapping flag.
                val errorKey = if (errorCode is ApiError && errorCode.code == ApiErrorCode.OTP_MAX_ATTEMPTS) {
                    "too_many_attempts"
                } else {
                    when (BrowserLauncher.toOtpErrorType(errorCode, viewModel.phoneState.value.strictErrorMapping)) {
                        OtpExpired -> "expired"
                        OtpWrongCode, OtpInvalidCode -> "wrong_code"
                        OtpTooManyAttempts -> "too_many_attempts"
                        OtpServiceUnavailable, OtpServerError, OtpNetworkError, OtpTimeout, OtpUnexpectedError,
                        -> "service_error"
                        is OtpServiceFailure -> "service_error"
                        else -> {
                            // An error type outside the listed cases reports failure and returns
                            // without tracking, resetting state or sending an event.
                            IllegalStateReporter.fail()
                            return
                        }
                    }
                }
                viewModel.eventMapper.trackOtpFailed(errorKey, viewModel.getOtpSendAttempt().toString())
                // Clearing the code and the loading flag lets the user enter a new code.
                viewModel.phoneState.update { it.copy(code = "", error = false, isLoading = false) }
                viewModel.sendEvent(errorCode)
            }
            else -> {
                IllegalStateReporter.fail()
                return
            }
        }
    }
}
