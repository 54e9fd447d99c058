/*
 * Immutable UI state holding a state label and three boolean flags.
 */
package unnamed

data class QaToolsUiState(
    val currentStateLabel: String,
    val isManualOverride: Boolean,
    val isCheckingLocation: Boolean,
    val isExpiringSession: Boolean
)
