package unnamed

/**
 * The push-token renewal of GameServicesApplication.onCreate: in the app scope, the push channel
 * is opted in or out again from the user's preference, the system setting and the notification
 * permission, so that the token the push channel holds follows them.
 */
class PushStartupInitializer(
    private val pushStatusChecker: PushStatusChecker,
    private val authRepository: AuthRepository,
    private val analytics: Analytics,
    val scope: AppCoroutineScope,
) {
    val renewPushTokenUseCase = RenewPushToken(pushStatusChecker)

    class RenewPushToken(private val pushStatusChecker: PushStatusChecker) {
        suspend operator fun invoke() {
            pushStatusChecker.syncPushState()
        }
    }
}
