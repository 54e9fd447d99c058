/*
 * A UI event that carries the error code to be shown.
 */
package unnamed

data class ShowError(
    val error: ErrorCode,
): UiEvent
