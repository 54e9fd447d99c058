package unnamed

/** Sent by WithdrawViewModel when a withdrawal was sent but its outcome is unknown (the balance is reloaded). */
object WithdrawSubmittedEvent
