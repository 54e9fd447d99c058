package unnamed

/** A sheet or dialog that a click can close. */
interface DismissibleSheet {
  fun dismiss()
}
