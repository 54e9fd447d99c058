package unnamed

/** A message the profile screen shows in its error dialog. */
data class ProfileEvent(val messageRes: Int)
