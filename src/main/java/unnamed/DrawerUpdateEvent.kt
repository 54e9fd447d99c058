package unnamed

/**
 * What the drawer's check for updates ends in; MainActivity's event collector shows a dialog or the
 * reinstall screen for each.
 */
sealed class DrawerUpdateEvent

/** A newer version is published; the dialog offers its download link (null when it isn't https). */
data class UpdateAvailable(val downloadUrl: String?) : DrawerUpdateEvent()

/** The installed version is the newest. */
object UpToDate : DrawerUpdateEvent()

/** The QA "force updates" entry: open the reinstall screen with this link. */
data class ReinstallRequired(val downloadUrl: String?) : DrawerUpdateEvent()

/** The version could not be fetched. */
object UpdateFailed : DrawerUpdateEvent()

/** The drawer's version comparison, before it becomes a [DrawerUpdateEvent]. */
sealed class VersionCheckResult

/** The published version is not newer than the installed one. */
object Unsupported : VersionCheckResult()

/** A newer version, with its https download link or null. */
data class UpdateUrl(val url: String?) : VersionCheckResult()
