package unnamed

/**
 * The push-settings screen: the allow-push switch ([checked]), whether the option cards show
 * ([initialValue]), and the game-updates ([deviceNotification]) and other-updates
 * ([permissionChecked]) switches, under the names the screen reads them by.
 */
data class NotificationState(
    val checked: Boolean,
    val initialValue: Boolean,
    val deviceNotification: Boolean,
    val permissionChecked: Boolean,
) {
    val isPushEnabled: Boolean get() = checked
    val optionsVisible: Boolean get() = initialValue
    val gameUpdates: Boolean get() = deviceNotification
    val otherUpdates: Boolean get() = permissionChecked
}
