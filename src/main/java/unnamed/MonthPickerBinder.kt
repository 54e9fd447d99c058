package unnamed

import android.content.res.Resources
import android.widget.NumberPicker
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * Fills the month and year pickers starting at [selected] and keeps the header showing the picked
 * month. Months after the current one can't be picked: there is no history for them yet.
 */
class MonthPickerBinder(
    private val binding: MonthPickerBinding,
    private val resources: Resources,
    selected: YearMonth,
) {
    private val now: YearMonth = YearMonth.now()
    private val monthNames: Array<String> = (1..12).map {
        java.time.Month.of(it).getDisplayName(TextStyle.SHORT, locale())
    }.toTypedArray()

    init {
        val start = if (selected.isAfter(now)) now else selected
        val years = binding.pickerYear!!
        years.minValue = minOf(start.year, now.year - 5)
        years.maxValue = now.year
        years.value = start.year
        years.wrapSelectorWheel = false
        val months = binding.pickerMonth!!
        months.minValue = 1
        months.maxValue = 12
        months.displayedValues = monthNames
        months.value = start.monthValue
        val listener = NumberPicker.OnValueChangeListener { _, _, _ -> onChanged() }
        years.setOnValueChangedListener(listener)
        months.setOnValueChangedListener(listener)
        onChanged()
    }

    /** The month the pickers show now. */
    fun selected(): YearMonth = YearMonth.of(binding.pickerYear!!.value, binding.pickerMonth!!.value)

    private fun onChanged() {
        val months = binding.pickerMonth!!
        // In the current year the wheel stops at the current month.
        val lastMonth = if (binding.pickerYear!!.value == now.year) now.monthValue else 12
        if (months.value > lastMonth) months.value = lastMonth
        months.maxValue = lastMonth
        val picked = selected()
        binding.headerMonth?.text = picked.month.getDisplayName(TextStyle.FULL, locale())
        binding.headerYear?.text = picked.year.toString()
    }

    private fun locale(): Locale = resources.configuration.locales[0] ?: Locale.US
}
