package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** The month picker's argument (its Safe Args class, named so by its caller): the start month, yyyy-MM. */
data class TransactionHistoryMonthPickerViewModel(val month: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("month", month) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransactionHistoryMonthPickerViewModel {
            bundle.classLoader = TransactionHistoryMonthPickerViewModel::class.java.classLoader
            val month = bundle.getString("month")
                ?: throw IllegalArgumentException("Argument \"month\" is marked as non-null but was passed a null value.")
            return TransactionHistoryMonthPickerViewModel(month)
        }
    }
}
