package unnamed

/** The settings store holding the signed-in user id, under the name the edit-limit view model uses. */
typealias UserPageRepository = PreferencesStore
