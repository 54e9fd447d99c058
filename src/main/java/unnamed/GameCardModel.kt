package unnamed

/**
 * A lobby game as the lobby list and the play flow use it. The backend sends no rank or release
 * time yet, so those stay null (the sort puts such games first / last).
 */
data class GameCardModel(
    val id: String,
    val name: String,
    val url: String,
    val imageUrl: String?,
    val animationUrl: String?,
    val colorFrom: String,
    val colorTo: String,
    val popularityRank: Int? = null,
    val releasedAt: Long? = null,
) {
    /** The card's title is the game's name. */
    val title: String get() = name
}

/** GamesLobby's name for a lobby game. */
typealias Game = GameCardModel
