package unnamed

/** The optional settings source IntroRouteViewModel is given (it reads no member of it). */
interface SettingsSource
