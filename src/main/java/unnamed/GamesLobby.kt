package unnamed

/**
 * Lobby data: available games, session expiry and pending matches.
 * @property games Available games in the lobby
 * @property sessionExpiresAt Time at which the lobby session expires
 * @property pendingMatches Pending matches
 */
data class GamesLobby(
    val games: ArrayList<Game>,
    val sessionExpiresAt: Long,
    val pendingMatches: List<PendingMatch>
)
