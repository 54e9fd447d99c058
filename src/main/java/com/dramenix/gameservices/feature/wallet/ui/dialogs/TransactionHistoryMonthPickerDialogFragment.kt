/*
 * Builds a dialog for picking a year and month. It parses the month passed in through navigation
 * arguments and finds the header texts and the two number pickers in the inflated layout. It then
 * hands them, with the parsed value, to MonthPickerBinder. The positive button gets a listener
 * that holds both the binder and this fragment, and center is called on the dialog each time it
 * starts.
 */
package com.dramenix.gameservices.feature.wallet.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.dramenix.gameservices.R
import java.time.YearMonth
import unnamed.AppDialog
import unnamed.AppDialogBuilder
import unnamed.MonthPickerBinder
import unnamed.MonthPickerConfirmListener
import unnamed.MonthPickerBinding
import unnamed.TransactionHistoryMonthPickerViewModel
import unnamed.ViewFinder
import unnamed.center

class TransactionHistoryMonthPickerDialogFragment : DialogFragment() {

    /**
     * Filled from navigation arguments. Its month text must be in the ISO year-month form that
     * YearMonth.parse accepts: a year, a dash and a two-digit month.
     */
    val vm: TransactionHistoryMonthPickerViewModel by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Parsing happens before inflation, so malformed month text throws DateTimeParseException
        // before any view is built.
        val selected = YearMonth.parse(vm.month)
        // Inflated with a null parent, because the view goes into the dialog built below rather
        // than into a container.
        val view = layoutInflater.inflate(R.layout.dialog_transaction_history_month_picker, null, false)
        // Tracks the ID currently being looked up, so the exception below names the first missing
        // view.
        var missingId = R.id.headerBackground
        val headerBackground = ViewFinder.findChildViewById(R.id.headerBackground, view)
        if (headerBackground != null) {
            missingId = R.id.headerMonth
            val headerMonth = ViewFinder.findChildViewById(R.id.headerMonth, view) as TextView?
            if (headerMonth != null) {
                missingId = R.id.headerYear
                val headerYear = ViewFinder.findChildViewById(R.id.headerYear, view) as TextView?
                if (headerYear != null) {
                    missingId = R.id.pickerContainer
                    // The picker container must exist, but the binding does not keep it.
                    if ((ViewFinder.findChildViewById(R.id.pickerContainer, view) as LinearLayout?) != null) {
                        missingId = R.id.pickerMonth
                        val pickerMonth = ViewFinder.findChildViewById(R.id.pickerMonth, view) as NumberPicker?
                        if (pickerMonth != null) {
                            missingId = R.id.pickerYear
                            val pickerYear = ViewFinder.findChildViewById(R.id.pickerYear, view) as NumberPicker?
                            if (pickerYear != null) {
                                val root = view as ConstraintLayout
                                val binding = MonthPickerBinding()
                                binding.headerBackground = headerBackground
                                binding.headerMonth = headerMonth
                                binding.headerYear = headerYear
                                binding.pickerMonth = pickerMonth
                                binding.pickerYear = pickerYear
                                // The binder receives the filled binding, resources and the parsed
                                // starting month.
                                val binder = MonthPickerBinder(binding, resources, selected)

                                return AppDialogBuilder(requireContext())
                                    .setView(root)
                                    .setPositiveButton(MonthPickerConfirmListener(binder, this, 2.toByte()))
                                    .build()
                                    .create()
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        // Runs in onStart, after the dialog has been created. The as? cast skips centring when the
        // dialog is null or not an AppDialog.
        super.onStart()
        (dialog as? AppDialog)?.center()
    }

}
