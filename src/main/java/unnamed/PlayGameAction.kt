package unnamed

/** Play a game by its ID. */
data class PlayGame(val gameId: String) : GamesLobbyIntent
