package unnamed

import android.view.View
import android.widget.NumberPicker
import android.widget.TextView

/** dialog_transaction_history_month_picker's views, set one by one as the dialog looks them up. */
class MonthPickerBinding {
    var headerBackground: View? = null
    var headerMonth: TextView? = null
    var headerYear: TextView? = null
    var pickerMonth: NumberPicker? = null
    var pickerYear: NumberPicker? = null
}
