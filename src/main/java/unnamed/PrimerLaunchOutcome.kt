package unnamed

/** Whether the deposit screen could show a payment method: shown, failed to show, or no session to show it in. */
object PrimerOutcomeSuccess

object PrimerOutcomeFailed

object PrimerOutcomeFallback
