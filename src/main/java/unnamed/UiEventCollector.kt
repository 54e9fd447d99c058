/*
 * Turns values from a flow into drawer navigation and dialogs. The kind byte fixed at construction
 * decides which event type each value is cast to. For add-funds events it either navigates to the
 * add-funds screen or shows a restricted dialog whose action calls the view model's
 * onAddFundsClicked. For update events it first closes any checking dialog. Then, unless an update
 * dialog is already showing, it shows a dialog for the result or opens the reinstall screen.
 * Dialogs are stored on the controller so that later emissions can tell whether one is still
 * visible.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.dramenix.gameservices.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects add-funds events (kind 0) or update events (any other kind) for the drawer controller.
 */
class UiEventCollector(private val controller: DrawerController, private val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                // The cast is unchecked against the kind, so a value of another type throws
                // ClassCastException out of emit.
                when (val event = value as AddFundsEntryEvent) {
                    OpenAddFunds -> {
                        val bundle = Bundle()
                        // The arguments are fixed for this entry point: the screen does not return
                        // to game play, and promoId is always -1.
                        bundle.putBoolean("returnToGamePlay", false)
                        bundle.putInt("promoId", -1)
                        controller.navigator.navigate(R.id.action_global_add_funds, bundle, null)
                    }

                    is AddFundsRestricted -> AddFundsDialogs.showRestricted(
                        controller.activity,
                        event.reason,
                        controller.viewModel::onAddFundsClicked,
                    )
                }
            }

            else -> {
                // Any value that is not a DrawerUpdateEvent fails this cast with
                // ClassCastException.
                val event = value as DrawerUpdateEvent
                val navigator = controller.navigator
                val context: Context = controller.activity
                // The checking dialog is closed on every update event, even one that is later
                // dropped because another update dialog is open.
                controller.checkingUpdateDialog?.dismiss()
                controller.checkingUpdateDialog = null
                val shownDialog = controller.updateDialog
                // While an update dialog is visible, new update events are dropped. A dismissed
                // dialog's reference stays on the controller until the next shown dialog replaces
                // it.
                if (shownDialog == null || !shownDialog.isShowing) {
                    when (event) {
                        is UpdateAvailable -> controller.updateDialog = AppDialogs.show(
                            context,
                            DialogConfig(
                                title = context.getString(R.string.app_update_available_title),
                                message = context.getString(
                                    R.string.app_update_available,
                                    context.getString(R.string.app_name),
                                ),
                                iconRes = R.drawable.ic_attention,
                                positiveText = context.getString(R.string.action_download),
                                negativeText = context.getString(R.string.action_not_now),
                                cancelable = false,
                                onPositiveClick = { controller.startUpdate(event) },
                            ),
                        )

                        // This dialog sets no click handler, so its button does nothing beyond
                        // what AppDialogs does by default.
                        UpToDate -> controller.updateDialog = AppDialogs.show(
                            context,
                            DialogConfig(
                                title = context.getString(R.string.action_update),
                                message = context.getString(R.string.app_up_to_date),
                                iconRes = R.drawable.ic_update_up_to_date,
                                positiveText = context.getString(R.string.ok),
                            ),
                        )

                        is ReinstallRequired -> {
                            // A missing back-stack entry gives a null id, which passes the check
                            // below, so navigation still happens.
                            val currentId = navigator.backStack.currentEntry()?.destination?.id
                            // Do not open the reinstall screen again while a forced update screen is shown
                            if (currentId != R.id.forceUpdateFragment && currentId != R.id.forceReinstallFragment) {
                                val bundle = Bundle()
                                // The reinstall screen gets the event's download URL. This branch
                                // stores no dialog, so the next update event still passes the
                                // visibility check above.
                                bundle.putString("downloadUrl", event.downloadUrl)
                                navigator.navigate(R.id.action_global_force_reinstall, bundle, null)
                            }
                        }

                        // A failed update shows only an error message and a close button, with no
                        // title and no retry action.
                        UpdateFailed -> controller.updateDialog = AppDialogs.show(
                            context,
                            DialogConfig(
                                title = null,
                                message = context.getString(R.string.force_update_error),
                                iconRes = R.drawable.ic_error_64,
                                positiveText = context.getString(R.string.action_close),
                            ),
                        )
                    }
                }
            }
        }
    }
}
