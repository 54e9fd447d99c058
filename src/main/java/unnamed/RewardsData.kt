package unnamed

/** LoyaltyApi names the loyalty user body RewardsData. */
typealias RewardsData = LoyaltyUserDto
