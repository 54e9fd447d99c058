package unnamed

/** An open cache entry editor; done is set once it may no longer write. */
class CacheEditor {
  @JvmField var done: Boolean = false
}
