/*
 * Runs one of two startup steps for the intro, chosen by checkType. With 0, it calls fetchProfile
 * on the user repository and casts a success value to AppVersion. It then sorts the result into a
 * forced, optional or no update, and either stops the intro and sets an update destination, offers
 * the update, or routes on. A failed fetch stops the intro and sets loading. Any other value runs
 * the expiry check on the auth repository's dispatcher and then routes.
 */
package unnamed

import kotlinx.coroutines.withContext

class IntroUpdateCheckLambda(
    private val viewModel: IntroRouteViewModel,
    private val checkType: Byte
) {
    suspend fun run() {
        when (checkType) {
            0.toByte() -> {
                when (val result = viewModel.userRepository.fetchProfile()) {
                    is CatalogSuccess -> {
                        val response = result.value as AppVersion

                        // Handling updates:
                        val lastVersion = response.lastVersion
                        val currentVersion = response.currentVersion
                        val downloadUrl = response.downloadUrl

                        // lastVersion is tested first, so a forced update wins even when
                        // currentVersion is also newer.
                        val isForceUpdate = isNewerVersion(lastVersion)

                        val updateStatus = if (isForceUpdate) {
                            // An unusable download URL is passed on as null rather than dropping
                            // the update status.
                            ForceUpdateRequired(if (!isValidUrl(downloadUrl)) null else downloadUrl)
                        } else if (!isNewerVersion(currentVersion)) {
                            // This branch is reached only when lastVersion is not newer. For
                            // example, currentVersion "1.2.0" gives an optional update, while
                            // "1.0.0" or an unreadable value gives none.
                            NoUpdateRequired
                        } else {
                            OptionalUpdateAvailable(if (!isValidUrl(downloadUrl)) null else downloadUrl)
                        }

                        when (updateStatus) {
                            is ForceUpdateRequired -> {
                                AppLog.info("Force update required; the intro will not play")
                                // Clearing active and resetting the phase to Idle keeps the intro
                                // from playing while the update destination takes over.
                                viewModel.active = false
                                viewModel._introPhase.value = IntroPhase.Idle
                                viewModel._destination.value = ArgumentDestination(updateStatus.downloadUrl)
                            }
                            is OptionalUpdateAvailable -> viewModel.offerUpdate(updateStatus.downloadUrl)
                            NoUpdateRequired -> viewModel.route()
                        }
                    }
                    is CatalogFailure -> {
                        AppLog.warn("Update check failed; the intro will not play")
                        viewModel.active = false
                        viewModel._introPhase.value = IntroPhase.Idle
                        viewModel._loading.value = true
                    }
                }
            }
            else -> {
                val coroutine = viewModel.authRepository
                // route is called only after the expiry check has finished on the auth
                // repository's dispatcher.
                withContext(coroutine.dispatcher) {
                    ExpiryCheckCoroutine(coroutine, 0)(this)
                }
                viewModel.route()
            }
        }
    }

    /** Whether [version] (x.y.z, an optional -label ignored) is above the installed 1.0.0; an unreadable one is not. */
    private fun isNewerVersion(version: String?): Boolean {
        // For " 2.1-beta" this trims, drops "-beta" and splits into ["2","1"]. Any non-numeric
        // part returns false from the whole function, not just from the map.
        val parts = version?.trim()?.substringBefore('-')?.split('.') ?: return false
        val numbers = parts.map { it.toIntOrNull() ?: return false }
        if (numbers.isEmpty() || numbers.size > 3) return false
        // Missing minor and patch parts default to 0. So "2.1" compares as 2.1.0 and is newer,
        // while "1.0" equals 1.0.0 and is not.
        val parsed = SemanticVersion(numbers[0], numbers.getOrElse(1) { 0 }, numbers.getOrElse(2) { 0 }, "")
        return parsed > SemanticVersion(1, 0, 0, "")
    }

    /**
     * A relative path such as "app/update" parses without a scheme and is rejected.
     */
    private fun isValidUrl(url: String?): Boolean =
        !url.isNullOrBlank() && android.net.Uri.parse(url).scheme != null
}
