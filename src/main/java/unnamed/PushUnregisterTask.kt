package unnamed

/**
 * After a sign-in, the device is unregistered from the marketing SDK's push (when the SDK is
 * enabled; failures are logged), and the preference records that it was, in either case.
 */
class PushUnregisterTask(
    private val pushStatusChecker: PushStatusChecker,
) : LoginSideEffect {
    val reporting: PushStatsStore get() = pushStatusChecker.permissionSource
    val preferences: PushPreferences get() = pushStatusChecker.settingsSource

    override suspend fun handle() {
        reporting.optOut()
        preferences.set(PushPreferences.UNREGISTER_KEY, true)
    }
}
