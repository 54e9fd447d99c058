package unnamed

/** The signed-in customer under the name the merged suspend blocks use. */
typealias User = ProfileInfo

/** The profile screen's state under the merged coroutine's name. */
typealias ProfileState = ProfileUiState

/** The profile screen's message event under the merged coroutine's name. */
typealias ProfileMessage = ProfileEvent
