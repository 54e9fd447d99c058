package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import com.dramenix.gameservices.MainActivity
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.NavigationDrawerView
import kotlinx.coroutines.flow.FlowCollector

/**
 * MainActivity's drawer state collectors: kind 0 shows the balance card's state in the drawer,
 * kind 1 shows the drawer's update dialog (or opens the reinstall screen) for the dialog view model's state,
 * kind 2 follows the balance card's events (the deposit opens add funds or, without location, the location screen).
 */
class MainActivityStateCollector(private val host: NavigationDrawerHost, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val state = value as MainDrawerUiState
            (host.drawerView as NavigationDrawerView).updateAccountAndBalance(
                state.userName,
                state.userEmail,
                state.balanceAmount,
                state.balanceErrorRes,
                state.isLoadingUser,
                state.showBalancePlaceholder,
            )
            return
        }
        if (kind == 2) {
            host.navigate(if (value == OpenAddFunds) R.id.addFundsFragment else R.id.locationPermissionFragment)
            return
        }
        val activity = host.activity as MainActivity
        val viewModel = host.walletViewModel as DialogViewModel
        // The replaced dialog's dismiss listener is dropped first, so closing it does not clear the new state.
        (host.dialog as AppDialog?)?.let {
            it.setOnDismissListener(null)
            it.dismiss()
        }
        host.dialog = null
        val dialog: AppDialog? = when (value) {
            is UpdateAvailable -> AlertDialog.Builder(activity)
                .setTitle(R.string.app_update_available_title)
                .setMessage(activity.getString(R.string.app_update_available, activity.getString(R.string.app_name)))
                .setPositiveButton(R.string.action_update) { _, _ ->
                    val url = value.downloadUrl
                    if (url != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                .create()
            UpToDate -> AlertDialog.Builder(activity).setMessage(R.string.app_up_to_date).setPositiveButton(R.string.ok, null).create()
            UpdateFailed -> AlertDialog.Builder(activity).setMessage(R.string.force_update_error).setPositiveButton(R.string.ok, null).create()
            is ReinstallRequired -> {
                viewModel.dismissDialog()
                (host.navController as NavController).navigate(
                    R.id.action_global_force_reinstall,
                    Bundle().apply { putString("downloadUrl", value.downloadUrl) },
                )
                null
            }
            else -> null
        }
        if (dialog != null) {
            dialog.setOnDismissListener { viewModel.dismissDialog() }
            host.dialog = dialog
            dialog.show()
        }
    }
}
