package unnamed

/** The action a challenge card asks for: activate (opt in) or claim. */
enum class ChallengeActionType { ACTIVATE, CLAIM }

/** ChallengesState and the opt-in coroutine name the action type ChallengeAction. */
typealias ChallengeAction = ChallengeActionType
