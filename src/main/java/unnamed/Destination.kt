package unnamed

/** Where a menu entry leads. */
interface Destination
