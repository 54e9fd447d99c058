package unnamed

/** A destination opened as a web link. */
class LinkDestination(val url: String) : Destination
