package unnamed

/** The limits repository the edit-limit view model is given (ServiceProvider case 86). */
typealias AccountProvider = SyncCoordinator
