/*
 * Shows a full-screen dialog that lists US states from the view model, with pull to refresh, and
 * hands the result back to the previous navigation destination. Selecting a state and a load error
 * both end in publishStatesPickerResult. That method writes the result keys into the previous back
 * stack entry's SavedStateHandle, sets states_picker_event last, and pops the dialog. While the
 * view is started, the view model's state flow drives the refresh spinner and the adapter's list.
 */
package com.dramenix.gameservices.feature.onboarding.ui.fragments

import unnamed.BaseDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.dramenix.gameservices.R
import unnamed.UsState
import com.dramenix.gameservices.core.ui.CircularProgressView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.FragmentClickListener
import unnamed.FragmentStatesPickerDialogBinding
import unnamed.StatesAdapter
import unnamed.StatesPickerListener
import unnamed.StatesPickerViewModel
import unnamed.ThemeColors
import unnamed.ViewLookup

@AndroidEntryPoint
class StatesPickerDialogFragment : BaseDialogFragment() {

    val viewModel: StatesPickerViewModel by viewModels()

    private var _binding: FragmentStatesPickerDialogBinding? = null
    val binding: FragmentStatesPickerDialogBinding get() = checkNotNull(_binding)

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: StatesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_JackpotGameServices_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_states_picker_dialog, container, false)
        // missingId is updated before each lookup, so the thrown message names the view that is
        // absent.
        var missingId = R.id.app_bar
        val appBar = ViewLookup.findChildViewById(R.id.app_bar, view) as AppBarLayout?
        if (appBar != null) {
            missingId = R.id.progress
            val progress = ViewLookup.findChildViewById(R.id.progress, view) as CircularProgressView?
            if (progress != null) {
                missingId = R.id.pull_to_refresh
                val pullToRefresh = ViewLookup.findChildViewById(R.id.pull_to_refresh, view) as SwipeRefreshLayout?
                if (pullToRefresh != null) {
                    // The inflated root is the ConstraintLayout itself.
                    val root = view as ConstraintLayout
                    missingId = R.id.states_list
                    val statesList = ViewLookup.findChildViewById(R.id.states_list, view) as RecyclerView?
                    if (statesList != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                        if (toolbar != null) {
                            _binding = FragmentStatesPickerDialogBinding(
                                appBar,
                                progress,
                                pullToRefresh,
                                root,
                                statesList,
                                toolbar
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        // Thrown when any required view is missing, with that view's resource name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            StatesPickerListener(this),
        )

        // Asks for insets to be sent again, so the listener just installed receives them even if
        // insets were already applied.
        binding.root.requestApplyInsets()

        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 2))

        // The adapter calls onStateSelected with the UsState that was tapped.
        adapter =
            StatesAdapter(this::onStateSelected)
        binding.statesList.layoutManager = LinearLayoutManager(requireContext())
        binding.statesList.adapter = adapter

        // The refresh spinner uses the theme's colorPrimary, resolved against the root view.
        val color = ThemeColors.resolveColor(
            androidx.appcompat.R.attr.colorPrimary,
            binding.root
        )
        binding.pullToRefresh.apply {
            setColorSchemeColors(color)
            // StatesPickerListener serves as both the insets listener and the refresh listener,
            // with a separate instance for each.
            setOnRefreshListener(StatesPickerListener(this@StatesPickerDialogFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.pullToRefresh.isRefreshing = state.isLoading

                    // If there was an error, notify and close the dialog
                    state.errorMessage?.let {
                        // A failure is published with country id -1, empty name and abbreviation,
                        // and loadFailed true; the error text itself is not passed on.
                        publishStatesPickerResult(
                            -1,
                            "",
                            "",
                            true
                        )
                    }

                    // Update adapter after that
                    adapter.submitList(state.items)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists; MATCH_PARENT on both axes makes it fill
        // the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onDestroyView() {
        // The refresh listener is detached before the binding is released.
        binding.pullToRefresh.setOnRefreshListener(null)
        super.onDestroyView()
        _binding = null
    }

    private fun onStateSelected(state: UsState) {
        // Passes the state's countryId, localName and abbreviation, with loadFailed false.
        publishStatesPickerResult(state.countryId, state.localName, state.abbreviation, false)
    }

    /**
     * Sends the selected state back to SignupFragment
     * through the previous back stack entry's SavedStateHandle.
     */
    fun publishStatesPickerResult(
        countryId: Int,
        name: String,
        abbreviation: String,
        loadFailed: Boolean
    ) {
        val hostNav = findNavController()
        // Returns without effect when there is no current destination or it is not this dialog.
        // This covers, for example, an error emission that arrives after the dialog has already
        // popped, so the result is not written twice and another entry is not popped.
        val currentDestId = hostNav.currentDestination?.id ?: return
        if (currentDestId != R.id.statesPickerDialogFragment) return

        // Writing to SavedStateHandle
        hostNav
            .previousBackStackEntry
            ?.savedStateHandle
            ?.apply {
                set("states_picker_load_failed", loadFailed)
                set("states_picker_country_id", countryId)
                set("states_picker_state_name", name)
                set("states_picker_state_abbreviation", abbreviation)
                set("states_picker_event", true)
            }

        // Pops even when there is no previous entry, in which case no result was written.
        hostNav.popBackStack()
    }
}
