package unnamed

/** The outcome of the app-version check against the backend. */
sealed class UpdateStatus

/** The installed version is below the minimum. */
data class ForceUpdateRequired(val downloadUrl: String?) : UpdateStatus()

/** A newer version exists but this one is still allowed. */
data class OptionalUpdateAvailable(val downloadUrl: String?) : UpdateStatus()

object NoUpdateRequired : UpdateStatus()
