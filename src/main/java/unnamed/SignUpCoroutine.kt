/*
 * Builds a sign-up request from the form input, submits it through the repository, and handles the
 * FetchSuccess or FetchFailure result. On success it records onboarding analytics, creates and
 * stores a session, and then emits a completion effect. On failure it raises a saved attempt
 * counter, maps the repository error to a UI error, and sends failure analytics. It then updates
 * the loading and submit state, and emits an error effect unless the failure is a verification
 * failure. The "signup_attempt" savedState key is written before it is read for the KYC event, so
 * that event counts the current attempt.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

private suspend fun SignUpViewModel.signUpCoroutine(
        input: SignUpRequestAction,
        payload: String,
    ) {
        // The name and email fields are trimmed, but postalCode is sent unchanged and birthDate
        // comes from the view model rather than the input; if no state is selected, checkNotNull
        // throws IllegalStateException before any request is made.
        val request =
            SignUpRequest(
                firstName = input.firstName.trim(),
                lastName = input.lastName.trim(),
                email = input.email.trim(),
                birthDate = birthDate,
                pincode = payload,
                stateId = checkNotNull(input.selectedState) { "Required value was null." }.id,
                zipcode = input.postalCode,
            )
        val result = repository.submit(request)
        // emit event setelah repository mengembalikan
        when (result) {
            is FetchSuccess -> {
                val customerId = result.value.customerId
                // The onboarding event needs a customer id, but the rest of the success path runs
                // even when it is missing.
                if (customerId != null) {
                    analytics.trackOnboarding(customerId)
                }
                state.update { it.copy(isLoading = false) }
                val session = sessionProvider.create(true)
                // withContext suspends until the status is written on the store's dispatcher, so
                // the write finishes before the session is saved and before the effect goes out.
                withContext(localStore.dispatcher) { localStore.writeStatus("new") }
                localStore.save(session)
                // The effect is sent last, so a consumer that reacts to it finds the session
                // already saved.
                events.send(SignUpDoneEffect(session))
            }

            is FetchFailure -> {
                val attempt = savedState.read<Int>("signup_attempt")
                // A missing counter counts as 0, so the first failure stores 1.
                savedState.write((attempt ?: 0) + 1, "signup_attempt")
                val error = result.error
                // Petakan error repository ke error yang ditampilkan di UI
                val uiError =
                    when (error) {
                        SignUpError.Network -> SignUpUiError.ServiceUnavailable
                        SignUpError.SessionExpired, SignUpError.Unauthorized -> SignUpUiError.SessionExpired
                        is SignUpError.Unexpected -> SignUpUiError.Unexpected
                        is SignUpError.Http -> {
                            val code = error.code
                            val detail = error.detail
                            // A known reason decides the UI error by itself, and the HTTP code
                            // matters only when the reason is null or not one of the listed
                            // values.
                            when (error.reason) {
                                ErrorReason.ACCOUNT_LOCKED -> SignUpUiError.AccountLocked
                                ErrorReason.ACCOUNT_CLOSED -> SignUpUiError.AccountClosed
                                ErrorReason.ACCOUNT_SUSPENDED -> SignUpUiError.AccountSuspended
                                ErrorReason.EMAIL_EXISTS -> SignUpUiError.EmailInUse
                                ErrorReason.PHONE_EXISTS -> SignUpUiError.Generic(detail)
                                ErrorReason.VERIFICATION_FAILED -> SignUpUiError.VerificationFailed
                                // With no reason, only 403 maps to SessionExpired; 400, 409 and
                                // every other code give Generic with the server detail.
                                null ->
                                    when (code) {
                                        400 -> SignUpUiError.Generic(detail)
                                        403 -> SignUpUiError.SessionExpired
                                        409 -> SignUpUiError.Generic(detail)
                                        else -> SignUpUiError.Generic(detail)
                                    }
                                else ->
                                    if (code == 403) {
                                        // An unlisted reason with code 403 counts as a
                                        // verification failure, for example reason X with 403 →
                                        // VerificationFailed, while the same reason with 500 →
                                        // Generic.
                                        SignUpUiError.VerificationFailed
                                    } else {
                                        SignUpUiError.Generic(detail)
                                    }
                            }
                        }
                    }
                val errorCode = errorCodeOf(error)
                // PHONE_EXISTS is checked on the raw error because it maps to Generic, which the
                // mapping below would report as "service_error".
                val reason =
                    if (error is SignUpError.Http && error.reason == ErrorReason.PHONE_EXISTS) {
                        "phone_in_use"
                    } else {
                        when (uiError) {
                            SignUpUiError.EmailInUse -> "email_in_use"
                            // A null reason skips SIGN_UP_FAILED, because verification failures
                            // are reported as KYC_FAILED instead.
                            SignUpUiError.VerificationFailed -> null
                            SignUpUiError.SessionExpired -> "session_expired"
                            SignUpUiError.AccountLocked -> "account_locked"
                            SignUpUiError.AccountClosed -> "account_closed"
                            SignUpUiError.AccountSuspended -> "account_suspended"
                            SignUpUiError.ServiceUnavailable,
                            SignUpUiError.Unexpected,
                            is SignUpUiError.Generic,
                            -> "service_error"
                        }
                    }
                if (reason != null) {
                    analytics.tracker.track(
                        AnalyticsEvent.SIGN_UP_FAILED,
                        analytics.eventParams("reason" to reason, "error_code" to errorCode),
                    )
                }
                val kycReason =
                    if (uiError == SignUpUiError.VerificationFailed) {
                        "verification_failed"
                    } else {
                        null
                    }
                if (kycReason != null) {
                    // The counter is read after the increment above, so the first failed attempt
                    // reports "1".
                    val attemptCount = savedState.read<Int>("signup_attempt") ?: 0
                    analytics.tracker.track(
                        AnalyticsEvent.KYC_FAILED,
                        analytics.eventParams(
                            "reason" to kycReason,
                            "attempt" to attemptCount.toString(),
                            "error_code" to errorCode,
                        ),
                    )
                }
                val verificationFailed = uiError == SignUpUiError.VerificationFailed
                state.update {
                    val updated = it.copy(isLoading = false, isVerificationFailed = verificationFailed)
                    // canSubmit is given the state with the loading and verification flags already
                    // applied, which is why the copy is made in two steps.
                    updated.copy(isSubmitEnabled = canSubmit(updated))
                }
                // A verification failure sends no effect; the UI learns of it only through
                // isVerificationFailed.
                if (uiError != SignUpUiError.VerificationFailed) {
                    events.send(SignUpErrorEffect(uiError))
                }
            }
        }
    }
