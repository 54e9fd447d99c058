package unnamed

/** Clock helper for the live location check (ServiceProvider case 82). */
class TimeUtilsHolder
