package unnamed

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** The date picker's OK: hands the selection (UTC millis) to [callback]. */
class SelectionListener(private val callback: (Any?) -> Unit) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        if (selection != null) callback(selection)
    }
}
