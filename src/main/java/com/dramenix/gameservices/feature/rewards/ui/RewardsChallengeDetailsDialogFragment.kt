/*
 * Shows the details of one rewards challenge in a bottom sheet and turns the events it receives
 * into on-screen actions. The view model comes from a ViewModelLazy built in init. onCreateView
 * looks up ten views and wraps them in a DialogBinding. onViewCreated attaches a click listener to
 * each of the four buttons and launches a coroutine on the view's lifecycle owner. handleEffect
 * maps each ChallengeDetailsEvent to a notice, a browser launch or a navigation step. The binding
 * exists only from onCreateView until onDestroyView, and requireBinding fails outside that window.
 */
package com.dramenix.gameservices.feature.rewards.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.dramenix.gameservices.R
import unnamed.Branches
import unnamed.BrowserLauncher
import unnamed.ChallengeDetailsEvent
import unnamed.Check
import unnamed.ClassReferences
import unnamed.ComingSoonEvent
import unnamed.BindingErrors
import unnamed.CoroutineBuilders
import unnamed.DetailsClickListener
import unnamed.DialogBinding
import unnamed.DismissEvent
import unnamed.FragmentUtils
import unnamed.GamesEvent
import unnamed.BaseBottomSheetFragment
import unnamed.LazyMode
import unnamed.LazyProvider
import unnamed.LifecycleScope
import unnamed.Notice
import unnamed.OpenUrlEvent
import unnamed.OptInEvent
import unnamed.OwnerProducerLambda
import unnamed.RewardsChallengeDetailsCoroutine
import unnamed.RewardsChallengeDetailsViewModel
import unnamed.SafeNavigation
import unnamed.SheetDialog
import unnamed.StoreOwnerLambda
import unnamed.ViewLookup
import unnamed.ViewModelFactoryProvider
import unnamed.ViewModelLazy

class RewardsChallengeDetailsDialogFragment : BaseBottomSheetFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every other method reads it through
     * requireBinding, so use outside that window fails rather than returning null.
     */
    var binding: DialogBinding? = null

    val viewModelLazy: ViewModelLazy

    /**
     * The store, extras and factory producers all receive the same owner provider, so all three
     * are resolved against one owner.
     */
    init {
        val ownerProducer = OwnerProducerLambda(this, 5.toByte())
        val owner = LazyProvider.create(LazyMode.NONE, OwnerProducerLambda(ownerProducer, 6.toByte()))
        val viewModelClass = ClassReferences.of(RewardsChallengeDetailsViewModel::class.java)
        val storeProducer = StoreOwnerLambda(owner, 4.toByte())
        val extrasProducer = StoreOwnerLambda(owner, 5.toByte())
        val factoryProducer = ViewModelFactoryProvider(this, owner, 17.toByte())
        viewModelLazy = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as SheetDialog
        // Dragging stays enabled, so the user can also drag the sheet closed without using the
        // close button.
        dialog.sheetBehavior().draggable = true
        // Open fully expanded (state 3).
        dialog.sheetBehavior().setState(3)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.dialog_rewards_challenge_details, container, false)
        // missingId always holds the ID of the lookup about to run, so a null result reports
        // exactly that view; for example, if detailsClaim is absent, the four earlier lookups
        // succeed and the message names detailsClaim.
        var missingId = R.id.detailsAction
        val action = ViewLookup.findChild(R.id.detailsAction, view) as MaterialButton?
        if (action != null) {
            missingId = R.id.detailsActionShimmer
            val actionShimmer = ViewLookup.findChild(R.id.detailsActionShimmer, view) as ShimmerFrameLayout?
            if (actionShimmer != null) {
                missingId = R.id.detailsActivatedBadge
                val activatedBadge = ViewLookup.findChild(R.id.detailsActivatedBadge, view) as TextView?
                if (activatedBadge != null) {
                    missingId = R.id.detailsClaim
                    val claim = ViewLookup.findChild(R.id.detailsClaim, view) as MaterialButton?
                    if (claim != null) {
                        missingId = R.id.detailsClose
                        val close = ViewLookup.findChild(R.id.detailsClose, view) as MaterialButton?
                        if (close != null) {
                            missingId = R.id.detailsDescription
                            val description = ViewLookup.findChild(R.id.detailsDescription, view) as TextView?
                            if (description != null) {
                                missingId = R.id.detailsExpiry
                                val expiry = ViewLookup.findChild(R.id.detailsExpiry, view) as TextView?
                                if (expiry != null) {
                                    missingId = R.id.detailsTitle
                                    val title = ViewLookup.findChild(R.id.detailsTitle, view) as TextView?
                                    if (title != null) {
                                        missingId = R.id.detailsTryAgain
                                        val tryAgain = ViewLookup.findChild(R.id.detailsTryAgain, view) as MaterialButton?
                                        if (tryAgain != null) {
                                            // The cast requires the layout's root to be a
                                            // LinearLayout.
                                            binding = DialogBinding(
                                                view as LinearLayout, action, actionShimmer, activatedBadge,
                                                claim, close, description, expiry, title, tryAgain,
                                            )
                                            return requireBinding().root as LinearLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; the innermost success returns
        // before this line.
        BindingErrors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * Listeners are cleared while the binding still exists, because requireBinding would fail once
     * binding is null; afterwards the buttons no longer reference this fragment.
     */
    override fun onDestroyView() {
        (requireBinding().action as MaterialButton).setOnClickListener(null)
        (requireBinding().claim as MaterialButton).setOnClickListener(null)
        (requireBinding().tryAgain as MaterialButton).setOnClickListener(null)
        (requireBinding().close as MaterialButton).setOnClickListener(null)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireBinding().action as MaterialButton).setOnClickListener(DetailsClickListener(this, 0.toByte()))
        (requireBinding().claim as MaterialButton).setOnClickListener(DetailsClickListener(this, 1.toByte()))
        (requireBinding().tryAgain as MaterialButton).setOnClickListener(DetailsClickListener(this, 2.toByte()))
        (requireBinding().close as MaterialButton).setOnClickListener(DetailsClickListener(this, 3.toByte()))

        // The coroutine uses the view's lifecycle owner rather than the fragment itself, so it is
        // tied to this view instance.
        val owner = viewLifecycleOwner
        CoroutineBuilders.launch(
            LifecycleScope.of(owner),
            null,
            RewardsChallengeDetailsCoroutine(this, null, 2.toByte()),
            3,
        )
    }

    fun requireBinding(): DialogBinding {
        val binding = this.binding
        if (binding != null) {
            return binding
        }
        Check.fail("Required value was null.")
        return this.binding!!
    }

    /**
     * Events are tested in a fixed order. The singleton events are compared by equality, while
     * OpenUrlEvent is matched by type because it carries the URL to open.
     */
    fun handleEffect(effect: ChallengeDetailsEvent) {
        if (effect == ComingSoonEvent.INSTANCE) {
            Notice.make(requireBinding().root as LinearLayout, R.string.games_coming_soon, -1).show()
            return
        }
        if (effect is OpenUrlEvent) {
            val context = requireContext()
            BrowserLauncher.openUrl(context, effect.url)
            return
        }
        if (effect == OptInEvent.INSTANCE) {
            SafeNavigation.navigate(
                R.id.action_rewardsChallengeDetailsDialogFragment_to_rewardsOptInDialogFragment,
                FragmentUtils.findNavController(this),
                R.id.rewardsChallengeDetailsDialogFragment,
            )
            return
        }
        // For GamesEvent, if the current back-stack entry is already gamesFragment, the sheet is
        // only dismissed; otherwise the back stack is popped back to gamesFragment.
        val isGames = effect == GamesEvent.INSTANCE
        val dismiss = DismissEvent.INSTANCE
        if (isGames) {
            val navController = FragmentUtils.findNavController(this)
            val entry = navController.currentEntry()
            if (entry != null) {
                val destination = entry.destination
                // Already on the games screen: just dismiss this sheet.
                if (destination != null && destination.impl.id == R.id.gamesFragment) {
                    handleEffect(dismiss)
                    return
                }
            }
            // Passing false keeps gamesFragment itself on the stack and removes everything above
            // it, this sheet included.
            navController.popBackStack(R.id.gamesFragment, false)
            return
        }
        // Dismiss pops only when this dialog is the current destination; otherwise it does
        // nothing, so a repeated dismiss cannot pop an unrelated screen.
        if (effect == dismiss) {
            val navController = FragmentUtils.findNavController(this)
            val destination = navController.impl.currentDestination()
            // Only pop when this dialog is the current destination.
            if (destination != null && destination.impl.id == R.id.rewardsChallengeDetailsDialogFragment) {
                navController.popBackStack()
            }
            return
        }
        // Any event not matched above ends up here.
        Branches.unmatched()
    }
}
