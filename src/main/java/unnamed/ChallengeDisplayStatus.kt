package unnamed

/** ChallengeCardUi names the card's display status PromoDisplayStatus; the enum is ClaimState. */
typealias PromoDisplayStatus = ClaimState

/** The challenges collectors name the same status ChallengeStatus. */
typealias ChallengeStatus = ClaimState

/** ChallengeCardUi names the challenge's app AppInfo (LoyaltyChallenge.app). */
typealias AppInfo = ChallengeApp
