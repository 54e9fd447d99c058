package unnamed

/** Raises an illegal-state error naming the value that could not be handled. */
object Failures {
  @JvmStatic
  fun raise(value: Any?, message: String) {
    throw IllegalStateException(message + value)
  }
}
