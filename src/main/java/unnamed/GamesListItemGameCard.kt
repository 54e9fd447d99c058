/*
 * Wraps a game model as a list item keyed by "game:" plus its id.
 */
package unnamed

data class GameCard(
    val game: GameCardModel
) : GamesListItem {
    override val key: String = "game:${game.id}"
}
