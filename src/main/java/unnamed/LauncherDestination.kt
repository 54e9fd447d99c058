package unnamed

/**
 * Where the launcher sends the user once routing has decided. IntroRouteViewModel names the same
 * choices by the routing path that led to them (the companion values below).
 */
sealed class LauncherDestination {
    companion object {
        /** No user record yet, or a user whose session is gone: the welcome screen. */
        val Onboarding: LauncherDestination get() = WelcomeDestination
        val Login: LauncherDestination get() = WelcomeDestination

        /** Onboarding completed: the games lobby. */
        val Play: LauncherDestination get() = GamesDestination

        /** A valid session with onboarding steps still open: they go on at the notification step. */
        val Main: LauncherDestination get() = NotificationDestination

        /** The account type that needs the terms accepted first. */
        val Home: LauncherDestination get() = TacDestination
    }
}

object WelcomeDestination : LauncherDestination()
object GamesDestination : LauncherDestination()
object TacDestination : LauncherDestination()
object NotificationDestination : LauncherDestination()
object LocationDestination : LauncherDestination()

/** The installed version is below the minimum: the force-update screen, with the download URL (null when invalid). */
data class ArgumentDestination(val argument: String?) : LauncherDestination()

/** IntroRouteViewModel's name for the launcher destination. */
typealias IntroDestination = LauncherDestination
