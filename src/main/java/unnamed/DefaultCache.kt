package unnamed

/** A cache object that a merged provider lambda builds fresh on each call. */
class DefaultCache
