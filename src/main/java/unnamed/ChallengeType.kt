package unnamed

/** A challenge's template (the loyalty API's templateType). */
enum class ChallengeType { DAILY_STREAK, ACTIVE_DAYS, GAME_BOOST, GAME_DISCOVERY, LOTTERY, UNKNOWN }

/** LoyaltyChallenge and ChallengeCardUi name the template type TemplateType. */
typealias TemplateType = ChallengeType
