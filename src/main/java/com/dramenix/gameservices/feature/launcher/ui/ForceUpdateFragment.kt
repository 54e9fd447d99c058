/*
 * Binds the force-update screen's views by hand, then sets them up in one of two modes, chosen by
 * the navigation destination the fragment was opened as. In reinstall mode the title gets the
 * reinstall text, the description is hidden and both buttons are relabelled. In update mode only
 * the description is filled. The buttons and the back press go to listener objects that receive
 * the fragment plus a mode flag or an integer tag.
 */
package com.dramenix.gameservices.feature.launcher.ui

import unnamed.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.BindingErrors
import unnamed.ForceUpdateAction
import unnamed.ForceUpdateBinding
import unnamed.ForceUpdateClickListener
import unnamed.ForceUpdateFragmentArgs
import unnamed.ForceUpdateViewModelFactory
import unnamed.ViewFinder
import unnamed.setupEdgeToEdge

/** Shows the mandatory update prompt, or the reinstall prompt when opened as the reinstall destination. */
@AndroidEntryPoint
class ForceUpdateFragment : BaseFragment() {

    @Inject
    internal lateinit var optimoveAnalytics: ForceUpdateViewModelFactory

    val args: ForceUpdateFragmentArgs by navArgs()

    /**
     * Set in onCreateView only once every required view is found, and cleared in onDestroyView, so
     * it is null outside the view's lifetime.
     */
    var binding: ForceUpdateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_force_update, container, false)
        // Bind the required views; the id of the first missing one is reported.
        var missingId = R.id.button_container
        val buttonContainer = ViewFinder.findChildViewById(R.id.button_container, view) as LinearLayout?
        if (buttonContainer != null) {
            // The lookups nest so each runs only if the previous one succeeded, and missingId
            // moves forward just before each lookup. On failure it names the first view not found:
            // a layout without update_button reports that id even though the animation view was
            // found.
            missingId = R.id.exit_app_button
            val exitAppButton = ViewFinder.findChildViewById(R.id.exit_app_button, view) as MaterialButton?
            if (exitAppButton != null) {
                missingId = R.id.update_animation
                // The animation view is only checked for presence and is not stored in the
                // binding.
                if ((ViewFinder.findChildViewById(R.id.update_animation, view) as LottieAnimationView?) != null) {
                    missingId = R.id.update_button
                    val updateButton = ViewFinder.findChildViewById(R.id.update_button, view) as MaterialButton?
                    if (updateButton != null) {
                        // The cast throws ClassCastException if the inflated root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        missingId = R.id.update_description
                        val updateDescription = ViewFinder.findChildViewById(R.id.update_description, view) as TextView?
                        if (updateDescription != null) {
                            missingId = R.id.update_title
                            val updateTitle = ViewFinder.findChildViewById(R.id.update_title, view) as TextView?
                            if (updateTitle != null) {
                                binding =
                                    ForceUpdateBinding(
                                        root,
                                        buttonContainer,
                                        exitAppButton,
                                        updateButton,
                                        updateDescription,
                                        updateTitle,
                                    )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The id becomes its full resource name for the
        // message, and null is returned instead of a view.
        BindingErrors.missingView("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super so the fragment, which can outlive its view on the back stack, holds
        // no references into a destroyed hierarchy.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The same class serves both destinations, so the mode comes from the destination on top
        // of the back stack. With no current entry the comparison is false and update mode is
        // used.
        val isReinstall =
            findNavController().currentBackStackEntry?.destination
                ?.id == R.id.forceReinstallFragment

        // Tied to viewLifecycleOwner, so the callback is removed with the view; it receives the
        // mode flag so the back press can act per mode.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressed = ForceUpdateAction(isReinstall, this),
        )

        // Throws IllegalStateException if the binding is unset; onViewCreated only follows an
        // onCreateView that returned a view, which is when it is assigned.
        val binding = checkNotNull(this.binding)
        val descView = binding.updateDescription as TextView
        val cancelButton = binding.exitAppButton as MaterialButton
        val updateButton = binding.updateButton as MaterialButton
        val root = binding.root as ConstraintLayout

        root.setupEdgeToEdge(binding.buttonContainer as LinearLayout)

        if (isReinstall) {
            (binding.updateTitle as TextView).text =
                getString(R.string.force_reinstall_title, getString(R.string.app_name))
            // GONE rather than INVISIBLE, so the description takes no space in reinstall mode.
            descView.visibility = View.GONE

            updateButton.text = getString(R.string.action_reinstall)
            cancelButton.text = getString(R.string.action_cancel)

            // Tags 0 and 1 are the reinstall-mode actions; update mode uses 2 and 3, giving each
            // of the four button actions its own tag.
            updateButton.setOnClickListener(ForceUpdateClickListener(this, 0))
            cancelButton.setOnClickListener(ForceUpdateClickListener(this, 1))
            return
        }
        // The title and button labels keep the text from the layout in this mode.
        descView.text = getString(R.string.update_app_description, getString(R.string.app_name))

        updateButton.setOnClickListener(ForceUpdateClickListener(this, 2))
        cancelButton.setOnClickListener(ForceUpdateClickListener(this, 3))
    }
}
