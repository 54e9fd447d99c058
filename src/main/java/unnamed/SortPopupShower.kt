package unnamed

import android.view.View
import com.dramenix.gameservices.R
import com.dramenix.gameservices.feature.games.ui.GamesFragment

/**
 * Shows the games sort popup for the fragment. Each SortOption entry becomes a localized label,
 * and the current choice from the filter store, or DEFAULT when none is set, is passed as the
 * selected index. Picking an entry sends the option at that index to the view model. The login and
 * registration callbacks go to the menu unchanged.
 */
class SortPopupShower(
    private val receiver: GamesFragment
) : (View, () -> Unit, () -> Unit) -> Unit {
    override fun invoke(view: View, onOpenLogin: () -> Unit, onOpenRegistration: () -> Unit) {
        val options = SortOption.entries
        val selected = receiver.viewModel.filterStore.state.value.sortChoice ?: SortOption.DEFAULT
        receiver.sortMenu.show(
            view = view,
            options = options.map { option ->
                receiver.getString(
                    when (option) {
                        SortOption.MIN_COST -> R.string.games_sort_min_cost
                        SortOption.TOP_PRIZE -> R.string.games_sort_top_prize
                    }
                )
            },
            selectedOption = options.indexOf(selected),
            selectedOptionBgDrawableResId = R.drawable.bg_games_sort_popup,
            textViewLayoutResId = R.layout.item_games_sort_option,
            onOptionSelected = { index -> receiver.viewModel.selectSort(options[index]) },
            onOpenLogin = onOpenLogin,
            onOpenRegistration = onOpenRegistration
        )
    }
}
