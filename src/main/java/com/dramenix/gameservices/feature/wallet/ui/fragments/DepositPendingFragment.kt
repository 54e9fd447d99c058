/*
 * Shows a deposit-pending screen whose continue button and system back both run navigateToGames.
 * That method marks the games back stack entry so it refreshes its balance, then pops to a game
 * screen or to the games list, depending on the isPending navigation argument. onCreateView checks
 * that every expected child view exists, but the binding keeps only the continue button and the
 * contact text, where a link opens contact support.
 */
package com.dramenix.gameservices.feature.wallet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.DepositPendingBinding
import unnamed.DepositPendingFragmentArgs
import unnamed.EdgeToEdgeHelper
import unnamed.FragmentUtils
import unnamed.ViewFinder

class DepositPendingFragment : Fragment() {

    private var _binding: DepositPendingBinding? = null
    private val binding: DepositPendingBinding
        get() = checkNotNull(_binding)

    /**
     * isPending is read from the navigation arguments each time navigateToGames runs.
     */
    private val args: DepositPendingFragmentArgs by navArgs()

    fun navigateToGames() {
        val navController = FragmentUtils.findNavController(this)

        // Ask the games screen to refresh its balance when it is shown again.
        try {
            // getBackStackEntry throws IllegalArgumentException when gamesFragment is not on the
            // back stack, which the catch below absorbs.
            val gamesBackStackEntry = navController.getBackStackEntry(R.id.gamesFragment)
            // The flag is written to the games entry's SavedStateHandle under
            // refresh_games_balance, where that screen can read it.
            gamesBackStackEntry.savedStateHandle["refresh_games_balance"] = true
        } catch (_: IllegalArgumentException) {
            // GamesFragment not in back stack — nothing to do.
        }

        // While pending, return to a game screen if one is on the back stack, otherwise to the games list.
        val isPending = args.isPending

        if (isPending) {

            // popBackStack returns false when the destination is not on the stack, so the checks
            // short-circuit: with games, then thndrGame, below this screen, the first pop fails,
            // the second succeeds and the games list is not tried.
            if (!navController.popBackStack(R.id.ripsPlayerFragment, false) &&
                !navController.popBackStack(R.id.thndrGameFragment, false)) {
                // If gamesFragment is absent as well, this pop also returns false and the stack is
                // left unchanged.
                navController.popBackStack(R.id.gamesFragment, false)
            }
        } else {
            // When not pending, navigation goes straight to the games list and removes any game
            // screen above it.
            navController.popBackStack(R.id.gamesFragment, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_deposit_pending, container, false)
        // Looks up every required child view; missingId names the first one that is absent.
        var missingId = R.id.continueButton
        run bind@{
            val continueButton = ViewFinder.findChildViewById<MaterialButton>(R.id.continueButton, view) ?: return@bind
            missingId = R.id.pendingBody
            // pendingBody, pendingIcon, pendingScroll and pendingTitle are only checked for
            // presence and are not kept in the binding.
            ViewFinder.findChildViewById<TextView>(R.id.pendingBody, view) ?: return@bind
            missingId = R.id.pendingContact
            val pendingContact = ViewFinder.findChildViewById<TextView>(R.id.pendingContact, view) ?: return@bind
            missingId = R.id.pendingIcon
            ViewFinder.findChildViewById<ImageView>(R.id.pendingIcon, view) ?: return@bind
            missingId = R.id.pendingScroll
            ViewFinder.findChildViewById<ScrollView>(R.id.pendingScroll, view) ?: return@bind
            missingId = R.id.pendingTitle
            ViewFinder.findChildViewById<TextView>(R.id.pendingTitle, view) ?: return@bind
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            _binding = DepositPendingBinding(view as ConstraintLayout, continueButton, pendingContact)
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root is passed as both arguments to applyInsets.
        EdgeToEdgeHelper.applyInsets(binding.root, binding.root)

        val thankYouText = getString(R.string.deposit_pending_contact)
        val linkText = getString(R.string.deposit_pending_contact_link)

        // The false argument and the click lambda go to FragmentUtils.setLinkText; tapping the
        // link text opens contact support.
        FragmentUtils.setLinkText(binding.pendingContact, thankYouText, linkText, false) {
            FragmentUtils.openContactSupport(this)
        }

        binding.continueButton.setOnClickListener { navigateToGames() }

        // Handle system back button
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with the view lifecycle owner, so the callback is removed when the view
            // is destroyed and does not pile up when the view is recreated.
            navigateToGames()
        }
    }

}
