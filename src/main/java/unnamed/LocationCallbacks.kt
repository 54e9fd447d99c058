package unnamed

/** The twilight state a location-based night-mode holder (TaggedHolder tag 26) keeps and refreshes. */
class LocationCallbacks
