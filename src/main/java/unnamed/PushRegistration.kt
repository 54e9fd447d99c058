package unnamed

/** Push is allowed when the saved choice, the system setting and the permission all allow it. */
suspend fun PushStatusChecker.isPushAllowed(): Boolean = checkPushEnabled()

/** Registers the push token with the marketing SDK when push is allowed, else unregisters it. */
suspend fun PushStatusChecker.register() = syncPushState()

/** Unregisters the device from push with the marketing SDK. */
fun PushStatusChecker.unregister() = permissionSource.optOut()
