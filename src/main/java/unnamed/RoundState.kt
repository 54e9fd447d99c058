package unnamed

/** The state of a pending match's round, as the backend names it. */
@JvmInline
value class RoundState(val value: String)
