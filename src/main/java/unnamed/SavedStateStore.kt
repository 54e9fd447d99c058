package unnamed

/** A view model's saved state (RemoteConfig over androidx SavedStateHandle) under the name ContactSupportViewModel uses. */
typealias SavedStateStore = RemoteConfig
