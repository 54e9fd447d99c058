package unnamed

/** A reward's template (the loyalty API's templateType). */
enum class RewardTemplateType { FREE_MATCH, BONUS, UNKNOWN }
