/*
 * Two view model extensions that log the toggle under the Push tag, store the flag under their own
 * preference key, then call updateState.
 */
package unnamed

suspend fun PushPermissionViewModel.toggleGameUpdates(enabled: Boolean)
{
	AppLog.tree.tag("Push")
	AppLog.tree.debug("game updates toggled checked=%s", enabled)
	settings.setEnabled(PushPreferences.GAME_UPDATES, enabled)

	updateState()
}

suspend fun PushPermissionViewModel.toggleOtherUpdates(enabled: Boolean)
{
	AppLog.tree.tag("Push")
	AppLog.tree.debug("other updates toggled checked=%s", enabled)
	settings.setEnabled(PushPreferences.OTHER_UPDATES, enabled)

	updateState()
}
