package unnamed

/** ChallengesState names the loyalty challenge Challenge. */
typealias Challenge = LoyaltyChallenge
