package unnamed

/** Marks a lazy value not computed yet (kotlin's UNINITIALIZED_VALUE). */
internal object UNINITIALIZED
