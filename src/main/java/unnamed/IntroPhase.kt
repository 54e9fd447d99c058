package unnamed

/** The launcher's intro animation: nothing to do, stop it, or play it (or skip it when it can't play) and then route. */
enum class IntroPhase { Idle, Stop, Play }
