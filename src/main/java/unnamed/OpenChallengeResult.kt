package unnamed

/** What a challenge or legal-page link opens (OpenChallengeCompleted, OpenLegalPageEvent). */
interface OpenChallengeResult
