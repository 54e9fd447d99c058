package unnamed

/** One-off screen events: the push-settings screen asks for the notification permission or opens the system notification settings. */
sealed class Event {
    object RequestPermission : Event()

    object OpenNotifications : Event()
}
