package unnamed

// The merged coroutine classes (SuspendWork, MultiStepCoroutine) name these screens' view models
// under other names; each name is joined to the screen's class. They wait in src/pending/java until
// the view models compile (then move this file into src/main/java).

/** The games lobby's view model (SuspendWork, MultiStepCoroutine). */
typealias GamesViewModel = GamesLobbyViewModel
