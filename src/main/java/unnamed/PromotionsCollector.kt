/*
 * Adapts a PromotionsFragment into a Flow collector whose behaviour depends on kind. With kind 0,
 * each emitted value is treated as a PromotionsUiState and pushed into the fragment's views. With
 * any other kind, the value is treated as a PromotionsEvent and triggers one-off navigation, link,
 * compliance or snackbar actions. Equality and hashing come from the fragment function reference
 * that kind selects, so two collectors for the same fragment and kind compare equal.
 */
package unnamed

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.promotions.ui.PromotionsFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.FunctionAdapter

/**
 * Class to collect the view model flows on the fragment.
 * Handles UI state rendering and events.
 */
class PromotionsCollector(
    val fragment: PromotionsFragment,
    val kind: Byte
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // This is an unchecked cast, so a value of any other type throws
                // ClassCastException.
                val uiState = value as PromotionsUiState
                // The nullable _binding gates only the code-input sync, while the later steps go
                // through fragment.binding.
                val binding = fragment._binding
                if (binding != null) {
                    val codeInput = binding.codeInput
                    val current = codeInput.text?.toString().orEmpty()
                    val draft = uiState.codeDraft
                    // The text is rewritten only when it differs, so the cursor is not reset while
                    // the user types. For example, text "AB" with draft "AB" only refreshes
                    // isSelected.
                    if (current != draft) {
                        // isRetained stays true only for the duration of this programmatic write.
                        fragment.isRetained = true
                        codeInput.setText(draft)
                        // This moves the cursor to the end of the new draft, e.g. index 4 for a
                        // four-character draft.
                        codeInput.setSelection(draft.length)
                        codeInput.isSelected = draft.isNotEmpty()
                        fragment.isRetained = false
                    } else {
                        codeInput.isSelected = draft.isNotEmpty()
                    }
                }

                val isLoading = uiState.isLoading
                val isRefreshing = uiState.isRefreshing
                val codeErrorRes = uiState.codeErrorRes
                val hasLoadFailed = uiState.loadFailed
                // Either loading or refreshing shows the spinner and empties the list.
                val isSpinnerVisible = isLoading || isRefreshing

                val adapter = fragment.adapter
                // Each non-empty section adds a header followed by its items, addNew before
                // available, and an empty section gets no header. For example, 2 addNew promotions
                // and 0 available ones give 3 entries.
                val newItems = if (isSpinnerVisible) {
                    PromotionItems.EMPTY
                } else {
                    val items = mutableListOf<Any>()
                    val addNew = uiState.addNew
                    val available = uiState.available
                    if (addNew.isNotEmpty()) {
                        items.add(SectionHeader(R.string.promotions_section_add_new))
                        addNew.forEach { promo ->
                            items.add(PromotionItems.item(uiState, promo))
                        }
                    }
                    if (available.isNotEmpty()) {
                        items.add(SectionHeader(R.string.promotions_section_available))
                        available.forEach { promo ->
                            items.add(PromotionItems.item(uiState, promo))
                        }
                    }
                    items
                }
                adapter.setItems(newItems)

                fragment.listHelper.notifyVerifyingLocation(
                    fragment.requireContext(), uiState.isVerifyingLocation
                )

                // For example, loadFailed with isLoading false shows the empty layout, while
                // isLoading true keeps the list visible regardless of failure.
                val useEmptyLayout = !isSpinnerVisible && (hasLoadFailed || uiState.hasNoPromotions())
                fragment.binding.emptyContainer.isVisible = useEmptyLayout
                // Together with the line above, this keeps exactly one of emptyContainer and
                // promotionsList visible in every state.
                fragment.binding.promotionsList.isVisible = isSpinnerVisible || !useEmptyLayout
                // The pull-to-refresh indicator is cleared on every render. Swiping is disabled
                // only during a full load, not during a refresh.
                fragment.binding.swipeRefresh.isRefreshing = false
                fragment.binding.swipeRefresh.isEnabled = !isLoading

                fragment.binding.retryButton.isVisible = hasLoadFailed
                // The empty text shows the load error when loading failed and the empty message
                // otherwise.
                fragment.binding.emptyText.setText(
                    when {
                        hasLoadFailed -> R.string.promotions_load_error
                        else -> R.string.promotions_empty
                    },
                )
                // The input is locked while a code is being applied, and isActivated marks that a
                // code error is present.
                fragment.binding.codeInput.isEnabled = !uiState.isApplyingCode
                fragment.binding.codeInput.isActivated = codeErrorRes != null
                fragment.binding.codeError.isVisible = codeErrorRes != null
                // setText runs only with a non-null resource id, so a hidden error view keeps its
                // previous text.
                if (codeErrorRes != null) {
                    fragment.binding.codeError.setText(codeErrorRes)
                }
            }
            else -> {
                // Every non-zero kind casts unchecked to PromotionsEvent.
                val event = value as PromotionsEvent
                when (val ev = event) {
                    is NavigateToPromotion -> fragment.findNavController()
                        .navigateFrom(
                            R.id.promotionsFragment,
                            NavigateToPromotionAction(promotionId = ev.promotionId),
                        )

                    is ShowComplianceIssue2 -> fragment.listHelper.showComplianceIssue(
                        fragment.requireContext(),
                        ev.state, fragment.viewModel::onRetryCompliance
                    )

                    is PlayGameAction -> {
                        // The game id is handed to the games screen through its back-stack entry's
                        // SavedStateHandle before popping back to it.
                        fragment.findNavController()
                            .apply {
                                // getBackStackEntry throws IllegalArgumentException when
                                // gamesFragment is absent. In that case the id is dropped, but the
                                // pop is still attempted.
                                try {
                                    getBackStackEntry(R.id.gamesFragment)
                                        .savedStateHandle["play_promotion_game_id"] = ev.gameId
                                } catch (e: IllegalArgumentException) {
                                    // The games screen is not on the back stack.
                                }
                                // inclusive = false keeps gamesFragment itself and removes only
                                // the destinations above it.
                                popBackStack(R.id.gamesFragment, inclusive = false)
                            }
                    }

                    // This is the same pop as PlayGameAction, but without passing a game id.
                    NavigateToGames -> fragment.findNavController()
                        .popBackStack(R.id.gamesFragment, inclusive = false)

                    is OpenLink -> CoroutineExceptionHelper.openUrl(fragment.requireContext(), ev.url)

                    is ShowSnackbar -> {
                        // Shows a short snackbar anchored to the fragment's root view.
                        Snackbar.make(fragment.binding.root, ev.text, Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * The concrete class is not checked, so any FlowCollector that is also a FunctionAdapter with
     * an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * kind 0 maps to fragment::render, and any other kind maps to fragment::handleEvent.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> fragment::render
            else -> fragment::handleEvent
        }

    /**
     * The hash uses the same delegate as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
