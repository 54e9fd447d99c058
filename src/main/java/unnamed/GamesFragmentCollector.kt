/*
 * Routes flow values to GamesFragment. A collector built with type 0 casts each value to
 * GamesUiState and hands it to renderState. Any other type casts each value to GamesEvent and
 * turns it into a navigation, a dialog, a permission request or an opened URL. Dialog handles are
 * stored on the fragment in rewardPopup, filterPopup and gamePopup, so later events can check or
 * dismiss them. equals and hashCode both go through functionDelegate, so two collectors compare
 * equal when their delegates do.
 */
package unnamed

import android.Manifest
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.games.ui.GamesFragment

/** Collects the ui state (type 0) or the events (any other type) of [GamesFragment]. */
class GamesFragmentCollector(
    val fragment: GamesFragment,
    val type: Byte,
) : kotlinx.coroutines.flow.FlowCollector<Any?>, kotlin.jvm.internal.FunctionAdapter {

    /**
     * A value of the wrong type for this collector makes the cast throw ClassCastException.
     */
    override final suspend fun emit(value: Any?) {
        if (type.toInt() == 0) {
            fragment.renderState(value as GamesUiState)
        } else {
            handleEvent(value as GamesEvent)
        }
    }

    private fun handleEvent(event: GamesEvent) {
        val fragment = fragment
        // Shared icon for the filter dialog and the repermission dialog.
        val cta = R.drawable.ic_attention
        // Every navigation branch passes R.id.gamesFragment to the helpers as the source
        // destination.
        when (event) {
            GamesEvent.RequestLocationPermission -> {
                navigateActionFrom(
                    R.id.action_games_to_location_permission,
                    fragment.findNavController(),
                    R.id.gamesFragment,
                )
            }
            is GamesEvent.OpenGameLaunch -> {
                // A missing gameId becomes -1, so null gives OpenGameLaunchDirections(-1). A
                // non-null id is converted with toInt.
                navigateDirectionsFrom(
                    fragment.findNavController(),
                    R.id.gamesFragment,
                    OpenGameLaunchDirections(event.gameId?.toInt() ?: -1),
                )
            }
            GamesEvent.OpenLoyaltyProgram -> {
                navigateActionFrom(
                    R.id.action_games_to_promotions,
                    fragment.findNavController(),
                    R.id.gamesFragment,
                )
            }
            // Dismisses and clears rewardPopup first. Then it either reports an already granted
            // permission to the view model or asks the launcher for fine and coarse location
            // together.
            GamesEvent.RetryLocationPermissionLoad -> {
                fragment.rewardPopup?.dismiss()
                fragment.rewardPopup = null
                if (fragment.requireContext().hasLocationPermission()) {
                    fragment.viewModel.onLocationPermissionResult(true)
                } else {
                    fragment.ripsLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    )
                }
            }
            GamesEvent.RequestLocationDialog -> {
                // Returns early while a location dialog is still showing, so repeated events do
                // not stack dialogs.
                val existing = fragment.rewardPopup
                if (existing != null && existing.isShowing) return
                val ctx = fragment.requireContext()
                // The settings button goes to onLocationDialogSettingsClicked, and
                // onLocationSettingsOpened is passed as the hook that runs before the app is left.
                val clickHandlers = RewardsClickHandlers(
                    onOk = fragment.viewModel::onLocationDialogSettingsClicked,
                    context = ctx,
                    onBeforeLeaveApp = fragment.viewModel::onLocationSettingsOpened,
                )
                // The new dialog is stored in rewardPopup so that a later
                // RetryLocationPermissionLoad can dismiss it.
                fragment.rewardPopup = DialogFactory.create(
                    ctx,
                    DialogConfig(
                        title = ctx.getString(R.string.location_permission_access),
                        message = ctx.getString(R.string.location_permission_description),
                        iconResId = R.drawable.ic_location_permission_dialog,
                        confirmText = ctx.getString(R.string.settings),
                        cancelText = ctx.getString(R.string.exit_app),
                        showCancel = false,
                        clickHandlers = clickHandlers,
                        onCancel = ExitClickHandler(fragment.viewModel::onLocationDialogExitClicked, ctx),
                    ),
                )
            }
            is GamesEvent.ShowError -> {
                // The retry action passed here calls onRetryCompliance on the view model.
                fragment.loadingHelper.showError(
                    fragment.requireContext(),
                    event.messageResId,
                    fragment.viewModel::onRetryCompliance,
                )
            }
            is GamesEvent.OpenGameRules -> {
                navigateDirectionsFrom(
                    fragment.findNavController(),
                    R.id.gamesFragment,
                    OpenGameRulesDirections(event.game, event.locationState),
                )
            }
            is GamesEvent.RequestGameLaunch -> {
                navigateDirectionsFrom(
                    fragment.findNavController(),
                    R.id.gamesFragment,
                    RequestGameLaunchDirections(event.game),
                )
            }
            is GamesEvent.ShowFilterSheet -> {
                // Any previous filter dialog is dismissed before the new one is assigned, so only
                // the latest is kept.
                fragment.filterPopup?.dismiss()
                val ctx = fragment.requireContext()
                fragment.filterPopup = DialogFactory.create(
                    ctx,
                    DialogConfig(
                        title = fragment.getString(R.string.screen_games),
                        message = fragment.getString(event.messageResId),
                        iconResId = cta,
                        confirmText = fragment.getString(R.string.ok),
                    ),
                )
            }
            GamesEvent.RequestLocationRepermission -> {
                // Uses the same showing guard as the location dialog, but tracks the dialog in
                // gamePopup.
                val existing = fragment.gamePopup
                if (existing != null && existing.isShowing) return
                val ctx = fragment.requireContext()
                fragment.gamePopup = DialogFactory.create(
                    ctx,
                    DialogConfig(
                        title = ctx.getString(R.string.location_permission_access),
                        message = ctx.getString(R.string.compliance_no_location_retry),
                        iconResId = cta,
                        confirmText = ctx.getString(R.string.continue_label),
                        showCancel = false,
                    ),
                )
            }
            is GamesEvent.OpenUrl -> {
                // event.url is passed unchanged to openUrl.
                fragment.requireContext().openUrl(event.url)
            }
            is GamesEvent.ShowFreeSpinEntryRequiredDialog -> {
                navigateDirectionsFrom(
                    fragment.findNavController(),
                    R.id.gamesFragment,
                    FreeSpinEntryRequiredDirections(event.game),
                )
            }
            is GamesEvent.OpenGameLaunchWebView -> {
                // finalUrl is turned into a string with toString, or stays null when absent.
                navigateDirectionsFrom(
                    fragment.findNavController(),
                    R.id.gamesFragment,
                    GameLaunchWebViewDirections(event.gameId, event.gameName, event.finalUrl?.toString()),
                )
            }
        }
    }

    /**
     * Equality depends only on functionDelegate, not on the fragment or type fields directly.
     */
    public override fun equals(other: Any?): Boolean {
        return other is kotlinx.coroutines.flow.FlowCollector<*> &&
            other is kotlin.jvm.internal.FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    /**
     * Built anew on every read, with a different name and signature for type 0 than for other
     * types.
     */
    public override val functionDelegate: Function<*>
        get() = if (type.toInt() == 0) {
            g7(
                2,
                fragment,
                GamesFragment::class.java,
                "render",
                "render(Lcom/dramenix/gameservices/feature/games/ui/models/GamesUiState;)V",
                4,
            )
        } else {
            g7(
                2,
                fragment,
                GamesFragment::class.java,
                "handleEvent",
                "handleEvent(Lcom/dramenix/gameservices/feature/games/ui/models/GamesEvent;)V",
                4,
            )
        }

    /**
     * Consistent with equals, which also compares functionDelegate.
     */
    public override fun hashCode(): Int = functionDelegate.hashCode()
}
