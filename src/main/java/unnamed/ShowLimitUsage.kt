/*
 * LimitUiEvent variant that carries a single LimitCheck and compares by it.
 */
package unnamed

data class ShowLimitUsage(
    val check: LimitCheck
) : LimitUiEvent
