package unnamed

/** The support chat session (Norrozo chat SDK, ServiceProvider's NorrozoSessionManager) under the name ContactSupportFragment uses. */
typealias SupportSessionManager = NorrozoSessionManager
