/*
 * Bridges the location-permission screen's flows to its fragment. One instance collects UI state
 * and redraws the binding. Another collects one-off events and then requests permissions,
 * navigates, opens settings, backgrounds the app or shows an error dialog. The kind byte picks the
 * role at construction and does not change afterwards. Each branch casts the emitted value to its
 * own type, so an instance must only collect the flow whose type matches its kind. Equality goes
 * by the fragment method reference that each role stands for.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.navigation.fragment.findNavController
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.onboarding.ui.fragments.LocationPermissionFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

// kind 0 renders LocationPermissionUiState, any other kind handles LocationPermissionEvent
class LocationPermissionAdapter(
    private val fragment: LocationPermissionFragment,
    private val kind: Byte
) : FlowCollector<Any?>,
    FunctionAdapter {
    /**
     * Every visibility is set on each emission, so no view keeps a visibility left over from an
     * earlier state.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0.toByte() -> {
                // A value of the wrong type throws ClassCastException here.
                value as LocationPermissionUiState
                val isCheckingState = value.permissionState == LocationPermissionState.Checking
                val isPreciseRequiredState = value.permissionState == LocationPermissionState.PreciseRequired
                val isUnavailableState = value.permissionState == LocationPermissionState.Unavailable

                // The loading container shows only while permission is denied, whatever
                // permissionState is.
                fragment.binding.loadingContainer.visibility = if (value.isDenied) View.VISIBLE else View.GONE
                fragment.binding.grantButton.isEnabled = value.buttonEnabled
                // The when is an expression, so each of the four button actions needs a label
                // branch.
                fragment.binding.grantButton.text = when (value.buttonAction) {
                    LocationButtonAction.VerifyLocation -> fragment.getString(R.string.location_verify_button)
                    LocationButtonAction.OpenSettings -> fragment.getString(R.string.location_settings_button)
                    LocationButtonAction.ExitApp -> fragment.getString(R.string.exit_app)
                    LocationButtonAction.TryAgain -> fragment.getString(R.string.location_try_again_button)
                }

                val isGpsDisabled = value.gpsDisabled
                // isDenied takes precedence over permissionState for the texts, so a denied state
                // whose permissionState is PreciseRequired still shows the denied title. When GPS
                // is disabled, the body asks the user to enable GPS and body2 is hidden.
                if (value.isDenied) {
                    fragment.binding.title.text = fragment.getString(R.string.location_permission_denied_title)
                    fragment.binding.body.text = if (isGpsDisabled) {
                        fragment.getString(R.string.location_enable_gps_body)
                    } else {
                        fragment.getString(R.string.location_permission_denied_body_1)
                    }
                    fragment.binding.body2.visibility = if (isGpsDisabled) View.GONE else View.VISIBLE
                    // body2 text is written only when it is visible; while hidden it keeps
                    // whatever text it had before.
                    if (!isGpsDisabled) {
                        fragment.binding.body2.text = fragment.getString(R.string.location_permission_denied_body_2)
                    }
                } else if (value.permissionState == LocationPermissionState.PreciseRequired) {
                    fragment.binding.title.text = fragment.getString(R.string.location_precise_required_title)
                    fragment.binding.body.text = fragment.getString(R.string.location_precise_required_body)
                    fragment.binding.body2.visibility = View.GONE
                } else if (value.permissionState == LocationPermissionState.Unavailable) {
                    fragment.binding.title.text = fragment.getString(R.string.location_unavailable_title)
                    fragment.binding.body.text = fragment.getString(R.string.location_unavailable_body)
                    fragment.binding.body2.visibility = View.GONE
                } else {
                    fragment.binding.title.text = fragment.getString(R.string.location_title)
                    fragment.binding.body.text = fragment.getString(R.string.location_body)
                    fragment.binding.body2.visibility = View.GONE
                }

                // The location icon shows only for PermissionRequired. The marker and GPS icons
                // show for Checking, PreciseRequired and Unavailable. Confirming shows none of the
                // icons, only the progress spinner.
                fragment.binding.iconLocation.visibility =
                    if (value.permissionState == LocationPermissionState.PermissionRequired) View.VISIBLE else View.GONE
                fragment.binding.iconMarker.visibility = if (isCheckingState || isPreciseRequiredState || isUnavailableState) View.VISIBLE else View.GONE
                fragment.binding.iconGps.visibility = if (isCheckingState || isPreciseRequiredState || isUnavailableState) View.VISIBLE else View.GONE
                fragment.binding.progress.visibility = if (value.permissionState == LocationPermissionState.Confirming) View.VISIBLE else View.GONE

                // The three checking-style states share one status message. Because the when is an
                // expression, every permission state needs a branch.
                fragment.binding.loadingStatus.text = when (value.permissionState) {
                    LocationPermissionState.Checking,
                    LocationPermissionState.PreciseRequired,
                    LocationPermissionState.Unavailable -> fragment.getString(R.string.location_check_status)
                    LocationPermissionState.Confirming -> fragment.getString(R.string.location_confirming_status)
                    LocationPermissionState.PermissionRequired -> fragment.getString(R.string.location_permission_status)
                }
            }
            else -> {
                // Anything that is not a LocationPermissionEvent fails this cast.
                value as LocationPermissionEvent
                when (value) {
                    LocationPermissionEvent.RequestPermission -> fragment.permissionLauncher.launch(
                        if (Build.VERSION.SDK_INT >= 31) {
                            arrayOf(
                                "android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                        } else {
                            arrayOf("android.permission.ACCESS_FINE_LOCATION")
                        }
                    )
                    // Both navigations pass the action together with the location fragment's
                    // destination id to navigateSafely.
                    LocationPermissionEvent.NavigateToGames -> navigateSafely(
                        R.id.action_location_to_games,
                        fragment.findNavController(),
                        R.id.locationPermissionFragment
                    )
                    LocationPermissionEvent.NavigateToTermsAndConditions -> navigateSafely(
                        R.id.action_location_to_tac,
                        fragment.findNavController(),
                        R.id.locationPermissionFragment
                    )
                    is LocationPermissionEvent.OpenSettings -> if (value.openLocationSettings) {
                        // Opens the system location-source settings. If no activity handles that
                        // intent, a toast is shown in place of the exception.
                        try {
                            fragment.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                        } catch (e: ActivityNotFoundException) {
                            showToast(fragment.requireContext(), R.string.settings_screen_unavailable)
                        }
                    } else {
                        // Otherwise the app settings are tried, and a false result from
                        // openAppSettings shows the same toast.
                        if (!openAppSettings(fragment.requireContext())) {
                            showToast(fragment.requireContext(), R.string.settings_screen_unavailable)
                        }
                    }
                    // Sends the whole task to the background rather than finishing the activity.
                    LocationPermissionEvent.ExitApp -> fragment.requireActivity().moveTaskToBack(true)
                    LocationPermissionEvent.ShowError -> {
                        // Dismissing the old dialog before overwriting the reference keeps
                        // repeated ShowError events from stacking dialogs.
                        fragment.errorDialog?.dismiss()
                        fragment.errorDialog = DialogFactory.createDialog(
                            fragment.requireContext(),
                            DialogRequest(
                                title = "",
                                message = fragment.getString(R.string.error_went_wrong),
                                icon = R.drawable.ic_error_64,
                                positiveBtnText = fragment.getString(R.string.try_again),
                                cancelable = true
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Two adapters are equal when they wrap the same delegate, that is the same kind over the same
     * fragment. hashCode uses the same delegate so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is FlowCollector<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Kind 0 maps to fragment::render and any other kind to fragment::handleEvent, matching the
     * two branches of emit.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0.toByte() -> fragment::render
        else -> fragment::handleEvent
    }
}
