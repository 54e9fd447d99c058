/*
 * Runs the location-permission onboarding step. It binds a large layout by hand, wires the exit
 * button, primary button and back press to tagged action objects, and starts a coroutine that
 * follows the view model. The permission request goes through an Activity Result launcher
 * registered when the fragment is constructed, and its results go to a tagged callback. Each
 * onResume compares the live ACCESS_FINE_LOCATION grant with the view model's current state,
 * calling retry or resetState when they disagree. Views are reached through mainBinding, which
 * works only while the view exists.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import unnamed.BaseFragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import com.dramenix.gameservices.core.ui.CircularProgressView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.AppDialog
import unnamed.BindingErrors
import unnamed.ClickAction
import unnamed.FragmentBackCallback
import unnamed.LocationPermissionBinding
import unnamed.LocationPermissionCollector
import unnamed.LocationStatus
import unnamed.OnboardingLocationViewModel
import unnamed.PermissionContract
import unnamed.PermissionResultCallback
import unnamed.ViewFinder
import unnamed.ViewRunnable
import unnamed.setupEdgeToEdge

/** Onboarding step that asks for the fine location permission. */
@AndroidEntryPoint
class LocationPermissionFragment : BaseFragment() {
    /**
     * Fragment-scoped view model; onResume reads its uiState snapshot and its permissionChecker.
     */
    val viewModel: OnboardingLocationViewModel by viewModels()

    /**
     * Dismissed and cleared in onDestroyView, so no dialog stays tied to a destroyed view.
     */
    var permissionDialog: AppDialog? = null
    var binding: LocationPermissionBinding? = null
    /**
     * Non-null access to binding. It throws IllegalStateException before onCreateView assigns the
     * binding or after onDestroyView clears it.
     */
    val mainBinding: LocationPermissionBinding get() = checkNotNull(binding)

    /**
     * Registered in a property initializer, so registration happens during construction; the
     * Activity Result API requires this before the fragment is started. The launcher itself can be
     * used at any later point.
     */
    val permissionLauncher =
        registerForActivityResult(
            PermissionContract(1),
            PermissionResultCallback(this, 27),
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_location_permission, container, false)
        // Bind the required views; the id of the first missing one is reported.
        var missingId = R.id.button_container
        val buttonContainer = ViewFinder.findChildViewById(R.id.button_container, view) as LinearLayout?
        if (buttonContainer != null) {
            // Seventeen lookups nest one inside another, and missingId is advanced just before
            // each one, so the reported id is always the first view not found. For example, if
            // location_progress is absent, missingId was set to R.id.location_progress just before
            // that lookup. Its resource name is reported and none of the later views are looked
            // up.
            missingId = R.id.exit_app_button
            val exitAppButton = ViewFinder.findChildViewById(R.id.exit_app_button, view) as MaterialButton?
            if (exitAppButton != null) {
                missingId = R.id.hero_container
                // hero_container, location_map_clip, location_pin_cluster and scroll_view are only
                // checked for presence and are not kept in the binding.
                if ((ViewFinder.findChildViewById(R.id.hero_container, view) as FrameLayout?) != null) {
                    missingId = R.id.hero_status_label
                    val heroStatusLabel = ViewFinder.findChildViewById(R.id.hero_status_label, view) as TextView?
                    if (heroStatusLabel != null) {
                        missingId = R.id.location_body
                        val locationBody = ViewFinder.findChildViewById(R.id.location_body, view) as TextView?
                        if (locationBody != null) {
                            missingId = R.id.location_body_secondary
                            val locationBodySecondary =
                                ViewFinder.findChildViewById(R.id.location_body_secondary, view) as TextView?
                            if (locationBodySecondary != null) {
                                missingId = R.id.location_denied_icon
                                val locationDeniedIcon =
                                    ViewFinder.findChildViewById(R.id.location_denied_icon, view) as ImageView?
                                if (locationDeniedIcon != null) {
                                    missingId = R.id.location_map
                                    val locationMap = ViewFinder.findChildViewById(R.id.location_map, view) as ImageView?
                                    if (locationMap != null) {
                                        missingId = R.id.location_map_bottom_fade
                                        // The bottom fade is stored as a plain View, the only
                                        // stored view without a cast.
                                        val locationMapBottomFade =
                                            ViewFinder.findChildViewById(R.id.location_map_bottom_fade, view)
                                        if (locationMapBottomFade != null) {
                                            missingId = R.id.location_map_clip
                                            if ((ViewFinder.findChildViewById(R.id.location_map_clip, view) as FrameLayout?) != null) {
                                                missingId = R.id.location_pin_cluster
                                                if ((ViewFinder.findChildViewById(R.id.location_pin_cluster, view) as FrameLayout?) != null) {
                                                    missingId = R.id.location_pin_icon
                                                    val locationPinIcon =
                                                        ViewFinder.findChildViewById(R.id.location_pin_icon, view) as ImageView?
                                                    if (locationPinIcon != null) {
                                                        missingId = R.id.location_progress
                                                        val locationProgress =
                                                            ViewFinder.findChildViewById(R.id.location_progress, view)
                                                                as CircularProgressView?
                                                        if (locationProgress != null) {
                                                            missingId = R.id.location_pulse_rings
                                                            val locationPulseRings =
                                                                ViewFinder.findChildViewById(R.id.location_pulse_rings, view)
                                                                    as ImageView?
                                                            if (locationPulseRings != null) {
                                                                missingId = R.id.location_title
                                                                val locationTitle =
                                                                    ViewFinder.findChildViewById(R.id.location_title, view)
                                                                        as TextView?
                                                                if (locationTitle != null) {
                                                                    missingId = R.id.primary_button
                                                                    val primaryButton =
                                                                        ViewFinder.findChildViewById(R.id.primary_button, view)
                                                                            as MaterialButton?
                                                                    if (primaryButton != null) {
                                                                        missingId = R.id.scroll_view
                                                                        if ((ViewFinder.findChildViewById(R.id.scroll_view, view) as ScrollView?)
                                                                            != null
                                                                        ) {
                                                                            // Holds the root plus the thirteen views kept above.
                                                                            // The cast throws ClassCastException if the root is
                                                                            // not a ConstraintLayout.
                                                                            binding =
                                                                                LocationPermissionBinding(
                                                                                    view as ConstraintLayout,
                                                                                    buttonContainer,
                                                                                    exitAppButton,
                                                                                    heroStatusLabel,
                                                                                    locationBody,
                                                                                    locationBodySecondary,
                                                                                    locationDeniedIcon,
                                                                                    locationMap,
                                                                                    locationMapBottomFade,
                                                                                    locationPinIcon,
                                                                                    locationProgress,
                                                                                    locationPulseRings,
                                                                                    locationTitle,
                                                                                    primaryButton,
                                                                                )
                                                                            val root = mainBinding.root as ConstraintLayout
                                                                            return root
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails: no binding is set and the fragment returns null instead
        // of a view.
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        permissionDialog?.dismiss()
        permissionDialog = null
        super.onDestroyView()
        // Cleared after super, so mainBinding throws from here on instead of reaching stale views.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val root = mainBinding.root as ConstraintLayout
        root.setupEdgeToEdge(mainBinding.buttonContainer as LinearLayout)

        (mainBinding.exitAppButton as MaterialButton).setOnClickListener(ClickAction(this, 0))
        // Both buttons use ClickAction and are told apart by tag: 0 for the exit button and 1 for
        // the primary button.
        mainBinding.primaryButton.setOnClickListener(ClickAction(this, 1))

        val locationMap = mainBinding.locationMap as ImageView
        // MATRIX scaling draws the image through its image matrix instead of fitting it to the
        // view's bounds.
        locationMap.scaleType = ImageView.ScaleType.MATRIX
        // Posted rather than run now, because the map has not been laid out yet during
        // onViewCreated; the runnable receives both the fragment and the map view.
        locationMap.post(ViewRunnable(this, locationMap))

        // Registered with viewLifecycleOwner, so the back callback lasts only as long as this
        // view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = FragmentBackCallback(this, 21),
        )

        // Runs in the view's lifecycle scope, so it stops with the view and starts again for a
        // recreated one.
        viewLifecycleOwner.lifecycleScope.launch(block = LocationPermissionCollector(this, null, 2))
    }

    override fun onResume() {
        super.onResume()
        // Re-check the permission state on return, e.g. from the system settings.
        val granted =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED

        // The state is read once as a snapshot. The three cases are tested in order, and at most
        // one of them acts.
        val vm = viewModel
        val usecases = vm.permissionChecker
        val state = vm.uiState.value
        // Rescan case: nothing is recorded yet (status NONE), but the permission is now granted
        // and location is not disabled, so the check runs again.
        val isExemptionRescan =
            state.status == LocationStatus.NONE && granted && !usecases.isLocationDisabled
        // Return case: the state still says denied, but the permission is now granted and location
        // is not disabled.
        val isExemptionReturn = state.denied && granted && !usecases.isLocationDisabled

        when {
            isExemptionRescan -> {
                vm.retry()
            }
            isExemptionReturn -> vm.retry()
            // Reached only when neither retry case matched, so a denied state here means the
            // permission is still not granted. For example, denied=true, rationaleShown=true,
            // granted=false with location enabled resets the state. When location is disabled, no
            // branch acts.
            state.denied && state.rationaleShown && !usecases.isLocationDisabled -> {
                vm.resetState()
            }
        }
    }
}
