package unnamed

import android.graphics.Color

/**
 * The lobby from the backend's thndr4g/games answer. Games without an id, name or launch URL and
 * pending matches without a game id can't be shown and are left out; a colour that does not parse
 * is black.
 */
fun LifecycleScope.toGamesLobby(response: GamesResponse): GamesLobby {
    val games = ArrayList<Game>()
    for (dto in response.games.orEmpty()) {
        val id = dto.id ?: continue
        val name = dto.name ?: continue
        val url = dto.launchUrl ?: continue
        games.add(GameCardModel(id, name, url, dto.logoUrl, dto.animatedLogoUrl, dto.colorFrom, dto.colorTo))
    }
    val matches = response.pendingMatches.orEmpty().mapNotNull { dto ->
        val gameId = dto.gameId ?: return@mapNotNull null
        PendingMatch(
            gameId,
            RoundState(dto.roundState.orEmpty()),
            dto.roundDeadline,
            dto.reward,
            dto.entryFee,
            dto.logoUrl.orEmpty(),
            parseColor(dto.colorFrom),
            parseColor(dto.colorTo),
        )
    }
    return GamesLobby(games, response.sessionExpiresAt ?: 0L, matches)
}

private fun parseColor(value: String?): Int =
    value?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK
