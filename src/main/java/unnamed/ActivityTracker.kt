package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Carries the signed-in customer's id to the analytics SDKs (Firebase, AppsFlyer, Optimove), and
 * takes it away again when the session ends (a logout side effect of SessionRepository).
 */
class ActivityTracker(
    private val firebaseHolder: FirebaseHolder,
    private val sdkWrapper: SdkWrapper,
    private val optimoveReporter: OptimoveReporter,
    val dispatcher: CoroutineDispatcher,
) : LogoutSideEffect {

    fun saveCustomerId(customerId: String?) {
        firebaseHolder.analytics.value?.setUserId(customerId)
        sdkWrapper.sdk.setCustomerUserId(customerId)
        optimoveReporter.setUserId(customerId)
    }

    override suspend fun handle() {
        saveCustomerId(null)
    }
}
