package unnamed

/** An event of the challenges flow (OpenChallengeCompleted2). */
interface ChallengeEvent
