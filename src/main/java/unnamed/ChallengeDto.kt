package unnamed

/** LoyaltyApi names the challenge list item ChallengeDto. */
typealias ChallengeDto = ChallengeListItemDto
