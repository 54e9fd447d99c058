package unnamed

/** Fixed addresses the app points customers at. */
object Configuration {
    const val SUPPORT_EMAIL = "help@support.example"
    const val SUPPORT_CENTER_URL = "https://help-desk.example/"
}
