/*
 * Pairs a client instruction with the current attempt, which may be absent.
 */
package unnamed

data class InstructionFetch(
    val instruction: ClientInstruction,
    val currentAttempt: CurrentAttempt?
)
