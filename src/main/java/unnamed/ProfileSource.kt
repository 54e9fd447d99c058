package unnamed

/** The profile (app version) source (ServiceProvider case 38): token source, adapter and the app scope. */
class ProfileSource(
    val tokenSource: ProfileTokenSource,
    val tokenAdapter: TokenAdapter,
    val scope: AppCoroutineScope,
)
