package unnamed

/** One-off launcher events from IntroRouteViewModel. */
sealed class IntroEvent

/** An optional update is available; [url] is where to get it (null when the backend's URL is invalid). */
data class UpdateInfo(val url: String?) : IntroEvent()

data class SubmitEmailEvent(val email: String) : IntroEvent()
