package unnamed

/** Refers to the activity that hosts a screen. */
interface ActivityRef {
  val host: Any
}
