package unnamed

/** The app a loyalty challenge or reward belongs to (the loyalty API's app). */
enum class ChallengeApp { GAMES, LOTTERY, UNKNOWN }

/** Rewards carry the same app field as challenges. */
typealias RewardApp = ChallengeApp
