package unnamed

/** ChallengesViewModel's event: an action failed three times, the challenges are to be reloaded. */
object ChallengeRetryAction

/** ChallengesViewModel's event: the action needs the customer to join the loyalty programme. */
object ChallengeOptInAction
