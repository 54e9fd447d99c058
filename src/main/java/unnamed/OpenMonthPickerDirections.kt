/*
 * Describes one navigation step: the action id picks the destination, and the month string is its
 * only argument.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dramenix.gameservices.R

/** Transaction history -> month picker, starting at [month] (yyyy-MM). */
data class OpenMonthPickerDirections(val month: String) : NavDirections {
    override val actionId: Int get() = R.id.action_transaction_history_to_month_picker

    /**
     * Built anew on each read.
     */
    override val arguments: Bundle get() = Bundle().apply { putString("month", month) }
}
