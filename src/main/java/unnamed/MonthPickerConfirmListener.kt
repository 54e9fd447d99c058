package unnamed

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/**
 * The month picker's OK: hands the picked month (yyyy-MM) back to the transaction history screen
 * through its back-stack entry's saved state ("transaction_history_picked_month").
 */
class MonthPickerConfirmListener(
    private val binder: MonthPickerBinder,
    private val fragment: Fragment,
    private val mode: Byte,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        FragmentUtils.findNavController(fragment).previousBackStackEntry
            ?.savedStateHandle
            ?.set("transaction_history_picked_month", binder.selected().toString())
    }
}
