package unnamed

/** One-off outcomes of the terms screen. */
sealed interface TacEvent

/** The terms were accepted: on to the games. */
object TacNavigateToGamesEvent : TacEvent

/** Accepting failed with [error]. */
data class TacErrorEvent(val error: ErrorCode) : TacEvent
