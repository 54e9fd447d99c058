package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dramenix.gameservices.feature.onboarding.ui.fragments.StatesPickerDialogFragment

/**
 * The states picker's listeners: the system bars pad the app bar (top) and the list (bottom); a
 * pull reloads the states.
 */
class StatesPickerListener(private val fragment: StatesPickerDialogFragment) :
    OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.binding.appBar.updatePadding(top = bars.top)
        fragment.binding.statesList.updatePadding(bottom = bars.bottom)
        return insets
    }

    override fun onRefresh() {
        fragment.viewModel.refresh()
    }
}
