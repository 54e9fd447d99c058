package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * MainActivity's force-update monitor: when the app comes back to the foreground it checks the
 * app version against the backend again (the launcher makes the first check) and publishes a
 * forced update in [updateState], which MainActivity collects and clears.
 */
class Refresher(
    private val versionSource: ProfileTokenSource,
    private val scope: CoroutineScope,
) {
    /** Set once the process-lifecycle observer is added, so a recreated activity adds no second one. */
    var isSending = false

    val updateState = MutableStateFlow<ForceUpdateState?>(null)

    fun refresh() {
        scope.launch { check() }
    }

    suspend fun check() {
        val result = versionSource.fetchProfile()
        if (result is CatalogSuccess) {
            val version = result.value as AppVersion
            if (isNewerVersion(version.lastVersion)) {
                updateState.value = ForceUpdateState(version.downloadUrl?.takeIf { it.isNotBlank() })
            }
        }
    }

    /** Whether [version] (x.y.z, an optional -label ignored) is above the installed 1.0.0, as the launcher's check reads it. */
    private fun isNewerVersion(version: String?): Boolean {
        val parts = version?.trim()?.substringBefore('-')?.split('.') ?: return false
        val numbers = parts.map { it.toIntOrNull() ?: return false }
        if (numbers.isEmpty() || numbers.size > 3) return false
        return SemanticVersion(numbers[0], numbers.getOrElse(1) { 0 }, numbers.getOrElse(2) { 0 }, "") > SemanticVersion(1, 0, 0, "")
    }
}

/** AtomicReference's set, as MainActivityEventCollector clears the monitor's state. */
fun <T> MutableStateFlow<T>.set(value: T) {
    this.value = value
}
