package unnamed

/** The push choices saved while push is switched off, so they can be restored. */
data class PushState(
    val allow: Boolean,
    val subscribed: Boolean,
    val deviceNotification: Boolean,
)
