/*
 * Holds the states picker dialog's views: a toolbar in an app bar, a pull-to-refresh list of
 * states and a progress view; getRoot returns the ConstraintLayout passed as rootView.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dramenix.gameservices.core.ui.CircularProgressView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/** View binding of fragment_states_picker_dialog. */
class FragmentStatesPickerDialogBinding(
    val appBar: AppBarLayout,
    val progress: CircularProgressView,
    val pullToRefresh: SwipeRefreshLayout,
    private val rootView: ConstraintLayout,
    val statesList: RecyclerView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * ViewBinding callers get the layout's root from here.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
