/*
 * Forwards the amount and addCard flag to the tracker's submitPhoneOtp call.
 */
package unnamed

suspend fun ReloadCoroutine(
    onboardingTracker: OnboardingTracker,
    amount: Int,
    addCard: Boolean,
) {
    onboardingTracker.submitPhoneOtp(
        amount = amount,
        addCard = addCard
    )
}
