package unnamed

import kotlin.coroutines.Continuation

/**
 * What playing a promotion's game (SuspendWork 8) needs from the games lobby: the lobby is loaded
 * and the game opened, or the games error shown. The lobby's view model (GamesViewModel) is meant
 * to implement it.
 */
interface PromotionPlayHost {
    val lobby: LobbySource

    /** Shows the full-screen games error, with the continuation passed last. */
    fun showError(error: GamesError, continuation: Continuation<*>): Any?

    fun openGame(game: Game, fromPromotion: Boolean)

    companion object {
        /** Server code 403 is RESTRICTED and 423 ACCOUNT_CLOSED; every other error is GENERIC. */
        @JvmStatic
        fun errorFor(error: ErrorCode): GamesError {
            if (error is ServerError) {
                return when (error.code) {
                    403 -> GamesError.RESTRICTED
                    423 -> GamesError.ACCOUNT_CLOSED
                    else -> GamesError.GENERIC
                }
            }
            return GamesError.GENERIC
        }
    }
}

/** Loads the games lobby ([force] skips the cache), with the continuation passed last (a session Result holding a [Lobby]). */
interface LobbySource {
    fun load(force: Boolean, continuation: Continuation<*>): Any?
}

/** The games lobby under the merged block's name. */
typealias Lobby = GamesLobby

/** Why the games lobby can't be shown. */
enum class GamesError { RESTRICTED, ACCOUNT_CLOSED, GENERIC }
