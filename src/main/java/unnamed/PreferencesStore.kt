package unnamed

/**
 * The app-wide preferences holder the singleton component hands to view models (case "new
 * PreferencesStore()"); the wallet screens take it without reading from it.
 */
class PreferencesStore
